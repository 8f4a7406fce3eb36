package com.quasarel.simple;

import android.view.View;

/**
 * 有效期结束日期弹窗的“确定”：填入选中的日期（没滚动过则不变）并关闭弹窗
 */
class ExpiresDateConfirmListener implements View.OnClickListener {

    private final FillinVouchersActivity activity;

    ExpiresDateConfirmListener(FillinVouchersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.expiresPickedDate != null) {
            activity.expiresEndText.setText(activity.expiresPickedDate);
            activity.expiresPickedDate = null;
        }
        activity.expiresDatePopup.dismiss();
    }
}
