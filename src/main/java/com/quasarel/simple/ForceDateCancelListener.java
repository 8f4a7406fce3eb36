package com.quasarel.simple;

import android.view.View;

/**
 * 生效日期弹窗的“取消”：丢掉滚动中的选择并关闭弹窗
 */
class ForceDateCancelListener implements View.OnClickListener {

    private final FillinVouchersActivity activity;

    ForceDateCancelListener(FillinVouchersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.forcePickedDate = null;
        activity.forceDatePopup.dismiss();
    }
}
