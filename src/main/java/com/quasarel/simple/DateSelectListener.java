package com.quasarel.simple;

import com.quasarel.simple.view.CampaignDatePicker;

/**
 * 记下日期滚轮当前选中的年月日，确定时使用
 */
class DateSelectListener implements CampaignDatePicker.OnChangeListener {

    private final CampaignActivity activity;

    DateSelectListener(CampaignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChange(int year, int month, int day, int dayOfWeek) {
        activity.year = year;
        activity.month = month;
        activity.day = day;
    }
}
