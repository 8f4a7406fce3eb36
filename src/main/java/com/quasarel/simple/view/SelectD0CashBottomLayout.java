/*
 * Bottom bar holding a single button whose label comes from a SelectD0CashBottomClickListener.
 * Once attached, the listener reports selection counts back through onItemChosen, which enables
 * the button when at least one item is chosen and disables it otherwise. Clicks on the button are
 * forwarded to the listener's onClick.
 */
package com.quasarel.simple.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.quasarel.simple.core.R;
import com.quasarel.simple.core.databinding.LayoutBottomSelectD0CashBinding;
import com.quasarel.simple.view.viewInterface.OnStatusChangedListener;
import com.quasarel.simple.view.viewInterface.SelectD0CashBottomClickListener;

/**
 * @description 去提现的页面底部布局
 */
public class SelectD0CashBottomLayout extends FrameLayout implements OnStatusChangedListener, View.OnClickListener {

    //UI相关：DataBinding
    private LayoutBottomSelectD0CashBinding mBinding;
    //按钮点击事件监听
    private SelectD0CashBottomClickListener lis;

    public SelectD0CashBottomLayout(Context context) {
        super(context);
        init();
    }

    public SelectD0CashBottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SelectD0CashBottomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public SelectD0CashBottomLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Inflates with attach set to true, so the button becomes a child of this layout; each of the
     * four constructors calls this, so mBinding is set before any other method runs.
     */
    private void init() {
        mBinding = DataBindingUtil.inflate(
                LayoutInflater.from(getContext()),
                R.layout.layout_bottom_select_d0_cash,
                SelectD0CashBottomLayout.this,
                true);

        //按钮点击事件
        mBinding.textViewFirstBt.setOnClickListener(SelectD0CashBottomLayout.this);
    }

    /**
     * 装在按钮的点击事件
     *
     * @param listener 完整的监听事件处理类
     */
    public void addStatusClickListener(SelectD0CashBottomClickListener listener) {
        // listener must not be null, because getInitData is read at once; the listener receives
        // this layout as its status listener, which is how onItemChosen gets called.
        lis = listener;
        mBinding.textViewFirstBt.setText(listener.getInitData().buttonName);
        mBinding.textViewFirstBt.setVisibility(View.VISIBLE);
        listener.setStatusChangedLis(SelectD0CashBottomLayout.this);
    }

    @Override
    public void onItemChosen(int selectCount, int allCount) {
        setFirstBtStatus(selectCount);
    }

    /**
     * 设置按钮状态
     *
     * @param selectCount 被选中的银行卡的个数
     */
    private void setFirstBtStatus(int selectCount) {
        // For example, selectCount 2 enables the button with opaque white text, while 0 or a
        // negative count disables it with opaque 0xFFDBDFE6 text and the unselected background.
        if (0 < selectCount) {
            mBinding.textViewFirstBt.setEnabled(true);
            mBinding.textViewFirstBt.setTextColor(0xFFFFFFFF);
            mBinding.textViewFirstBt.setBackgroundResource(R.drawable.btn_select_d0_cash_bg);
        } else {
            mBinding.textViewFirstBt.setEnabled(false);
            mBinding.textViewFirstBt.setTextColor(0xFFDBDFE6);
            mBinding.textViewFirstBt.setBackgroundResource(R.drawable.btn_un_select_d0_cash_bg);
        }
    }

    @Override
    public void onClick(View v) {
        // Until addStatusClickListener runs, lis is null and clicks do nothing.
        if (v.equals(mBinding.textViewFirstBt) && null != lis) {
            lis.onClick();
        }
    }

    /**
     * 底部按钮显示控制
     * 按钮显示名称
     */
    public static class LayoutInitData {
        /**
         * Supplied by the listener's getInitData and used as the button's label in
         * addStatusClickListener.
         */
        public String buttonName;
    }
}
