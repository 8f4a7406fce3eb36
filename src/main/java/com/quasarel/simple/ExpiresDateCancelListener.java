package com.quasarel.simple;

import android.view.View;

/**
 * 有效期结束日期弹窗的“取消”：丢掉滚动中的选择并关闭弹窗
 */
class ExpiresDateCancelListener implements View.OnClickListener {

    private final FillinVouchersActivity activity;

    ExpiresDateCancelListener(FillinVouchersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.expiresPickedDate = null;
        activity.expiresDatePopup.dismiss();
    }
}
