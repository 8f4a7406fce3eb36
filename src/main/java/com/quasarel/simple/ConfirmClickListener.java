package com.quasarel.simple;

import android.view.View;

import com.quasarel.simple.res.IdRes;

/**
 * 日期弹窗的“确定”：把选中的日期（yyyy-MM-dd）填到点开弹窗的那一行（开始或结束时间），然后关闭弹窗
 */
class ConfirmClickListener implements View.OnClickListener {

    private final CampaignActivity activity;
    private final int item;

    ConfirmClickListener(CampaignActivity activity, int item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        String date = activity.year + "-" + (activity.month < 10 ? "0" : "") + activity.month + "-"
                + (activity.day < 10 ? "0" : "") + activity.day;
        if (item == IdRes.start_time_layout) {
            activity.startTime = date;
            activity.startDateView.setText(date);
        } else {
            activity.endTime = date;
            activity.endDateView.setText(date);
        }
        activity.popup.dismiss();
    }
}
