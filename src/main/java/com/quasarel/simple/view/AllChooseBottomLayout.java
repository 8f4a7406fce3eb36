/*
 * Bottom bar for a multi-select list. It inflates a bound layout with two action buttons, a
 * select-all icon and text, and a count label, and it forwards taps to a
 * BottomStatusClickListener. Registering that listener labels the buttons from the listener's init
 * data. It also hands this view back to the listener as an OnStatusChangedListener, so the
 * listener can call onItemChosen when the selection changes. That call updates the icon, the
 * button state and the count.
 */
package com.quasarel.simple.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.quasarel.simple.core.R;
import com.quasarel.simple.core.databinding.LayoutBottomChooseAllBinding;
import com.quasarel.simple.view.viewInterface.BottomStatusClickListener;
import com.quasarel.simple.view.viewInterface.OnStatusChangedListener;

public class AllChooseBottomLayout extends FrameLayout implements OnStatusChangedListener, View.OnClickListener {
    /**
     * Null until addStatusClickListener runs, and onClick checks it, so taps before registration
     * do nothing.
     */
    private BottomStatusClickListener lis;
    private LayoutBottomChooseAllBinding mBinding;


    /**
     * Read through the listener's getInitData. A buttonNum above 1 shows the second button;
     * otherwise that button is gone.
     */
    public static class LayoutInitData {
        public String button1Name;
        public String button2Name;
        public int buttonNum;
    }

    public AllChooseBottomLayout(Context context) {
        super(context);
        init();
    }

    public AllChooseBottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AllChooseBottomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public AllChooseBottomLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Inflates with attach set to true, so the layout becomes this FrameLayout's child. All four
     * click targets route to onClick here.
     */
    private void init() {

        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.layout_bottom_choose_all, this, true);
        mBinding.textViewFirstBt.setOnClickListener(this);
        mBinding.textViewSecondBt.setOnClickListener(this);
        mBinding.textViewSelectAllIv.setOnClickListener(this);
        mBinding.textViewSelectAllTv.setOnClickListener(this);
    }

    /**
     * The listener must be non-null, because its init data is read at once. For example, buttonNum
     * 1 shows only the first button.
     */
    public void addStatusClickListener(BottomStatusClickListener lis) {
        this.lis = lis;
        mBinding.textViewFirstBt.setText(this.lis.getInitData().button1Name);
        mBinding.textViewSecondBt.setText(this.lis.getInitData().button2Name);
        mBinding.textViewSecondBt.setVisibility(this.lis.getInitData().buttonNum > 1 ? View.VISIBLE : View.GONE);
        // Gives the listener a back reference so it can push selection counts into onItemChosen.
        this.lis.setStatusChangedLis(this);
    }


    /**
     * With choosen 3 of total 3 the icon shows status_ok, and 2 of 3 shows xz_2. Choosing 0,
     * including 0 of 0, disables both buttons and switches them to the second fixed text color.
     */
    @Override
    public void onItemChosen(int choosen, int total) {
        if (choosen > 0) {
            if (choosen == total) {
                mBinding.textViewSelectAllIv.setImageResource(R.drawable.status_ok);
            } else {
                mBinding.textViewSelectAllIv.setImageResource(R.drawable.xz_2);
            }
            mBinding.textViewFirstBt.setEnabled(true);
            mBinding.textViewSecondBt.setEnabled(true);
            mBinding.textViewFirstBt.setTextColor(0xFFF77441);
            mBinding.textViewSecondBt.setTextColor(0xFFF77441);
        } else {
            mBinding.textViewSelectAllIv.setImageResource(R.drawable.xz_2);
            mBinding.textViewFirstBt.setEnabled(false);
            mBinding.textViewSecondBt.setEnabled(false);
            mBinding.textViewFirstBt.setTextColor(0xFFDBDFE6);
            mBinding.textViewSecondBt.setTextColor(0xFFDBDFE6);
        }
        // The count label is rewritten on every call, whichever branch ran.
        mBinding.textViewSelectedCount.setText("已选择" + choosen + "个");
    }

    @Override
    public void onClick(View view) {
        if (view.equals(mBinding.textViewFirstBt)) {
            if (lis != null) {
                lis.onClickRight1();
            }
        } else if (view.equals(mBinding.textViewSecondBt)) {
            if (lis != null) {
                lis.onClickRight2();
            }
        } else if (view.equals(mBinding.textViewSelectAllIv) || view.equals(mBinding.textViewSelectAllTv)) {
            if (lis != null) {
                lis.onClickAll();
            }
        }
    }
}
