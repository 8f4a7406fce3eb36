package com.quasarel.simple;

import android.view.MotionEvent;
import android.view.View;

/**
 * 点不参与优惠金额输入框时用页面内的数字键盘输入
 */
class NoRebateTouchListener implements View.OnTouchListener {

    private final GatheringActivity activity;

    NoRebateTouchListener(GatheringActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            activity.shareDialog.show(activity.norebateInput);
        }
        return false;
    }
}
