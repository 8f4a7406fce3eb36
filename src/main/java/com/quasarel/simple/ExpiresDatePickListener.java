package com.quasarel.simple;

import com.quasarel.simple.view.VoucherDatePicker;

/**
 * 有效期结束日期弹窗：记下滚轮选中的日期，按“确定”时才填入
 */
class ExpiresDatePickListener implements VoucherDatePicker.OnDateChangeListener {

    private final FillinVouchersActivity activity;

    ExpiresDatePickListener(FillinVouchersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateChange(String date) {
        activity.expiresPickedDate = date;
    }
}
