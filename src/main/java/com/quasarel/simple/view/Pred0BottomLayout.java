/*
 * Bottom bar with a single button inside a frame layout. addStatusClickListener takes the button
 * label from the listener's init data and registers this view as the listener's status-change
 * target. When the listener reports a chosen item, the button switches to its enabled white style.
 * Button clicks go to the listener's onClick, which stays silent until a listener is added.
 */
package com.quasarel.simple.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.quasarel.simple.core.R;
import com.quasarel.simple.core.databinding.LayoutBottomPreD0Binding;
import com.quasarel.simple.view.viewInterface.OnStatusChangedListener;
import com.quasarel.simple.view.viewInterface.Pred0BottomClickListener;

public class Pred0BottomLayout extends FrameLayout implements OnStatusChangedListener, View.OnClickListener{
    private LayoutBottomPreD0Binding mBinding;
    private Pred0BottomClickListener lis;

    public Pred0BottomLayout(Context context) {
        super(context);
        init();
    }


    public Pred0BottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Pred0BottomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public Pred0BottomLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Attaching the inflated layout to this frame makes it the only child, and every constructor
     * runs this.
     */
    private void init() {
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.layout_bottom_pre_d0, this, true);
        mBinding.textViewFirstBt.setOnClickListener(this);
    }

    /**
     * The listener must be non-null. A second call replaces the first listener, and the button
     * becomes visible once it has a label.
     */
    public void addStatusClickListener(Pred0BottomClickListener listener){
        this.lis = listener;
        mBinding.textViewFirstBt.setText(listener.getInitData().buttonName);
        mBinding.textViewFirstBt.setVisibility(View.VISIBLE);
        listener.setStatusChangedLis(this);
    }

    @Override
    public void onItemChosen(int pos, int status) {
        mBinding.textViewFirstBt.setEnabled(true);
        mBinding.textViewFirstBt.setTextColor(Color.WHITE);
        mBinding.textViewFirstBt.setBackgroundResource(R.drawable.btn_select_d0_cash_bg);
    }

    @Override
    public void onClick(View view) {
        // Clicks are forwarded only for the bound button and only once a listener is set.
        if (view.equals(mBinding.textViewFirstBt)){
            if (lis!=null){
                lis.onClick();
            }
        }
    }

    /**
     * Holds the button label that the listener hands over through getInitData.
     */
    public static class LayoutInitData{
        public String buttonName;

        public LayoutInitData(){

        }
    }
}
