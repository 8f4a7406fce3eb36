package com.quasarel.simple;

import com.quasarel.simple.view.VoucherDatePicker;

/**
 * 生效日期弹窗：记下滚轮选中的日期，按“确定”时才填入
 */
class ForceDatePickListener implements VoucherDatePicker.OnDateChangeListener {

    private final FillinVouchersActivity activity;

    ForceDatePickListener(FillinVouchersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateChange(String date) {
        activity.forcePickedDate = date;
    }
}
