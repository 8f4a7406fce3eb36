package com.quasarel.simple;

import android.view.View;

/**
 * 日期弹窗的“取消”：关闭弹窗，不改日期
 */
class CancelClickListener implements View.OnClickListener {

    private final CampaignActivity activity;

    CancelClickListener(CampaignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popup.dismiss();
    }
}
