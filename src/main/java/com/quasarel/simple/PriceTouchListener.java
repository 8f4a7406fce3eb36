package com.quasarel.simple;

import android.view.MotionEvent;
import android.view.View;

/**
 * 点金额输入框时用页面内的数字键盘输入
 */
class PriceTouchListener implements View.OnTouchListener {

    private final GatheringActivity activity;

    PriceTouchListener(GatheringActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            activity.shareDialog.show(activity.priceInput);
        }
        return false;
    }
}
