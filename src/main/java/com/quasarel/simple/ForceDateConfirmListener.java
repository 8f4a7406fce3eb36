package com.quasarel.simple;

import android.view.View;

/**
 * 生效日期弹窗的“确定”：填入选中的日期（没滚动过则不变）并关闭弹窗
 */
class ForceDateConfirmListener implements View.OnClickListener {

    private final FillinVouchersActivity activity;

    ForceDateConfirmListener(FillinVouchersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.forcePickedDate != null) {
            activity.forceStartText.setText(activity.forcePickedDate);
            activity.forcePickedDate = null;
        }
        activity.forceDatePopup.dismiss();
    }
}
