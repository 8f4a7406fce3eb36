package com.quasarel.simple;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 不参与返现金额输入格式化（一个小数点、最多两位小数、前面加“￥”）
 */
class RebateTextWatcher implements TextWatcher {

    private final CreatOrderActivity activity;
    private int index;

    RebateTextWatcher(CreatOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 刚输入的字符所在位置
        index = start;
    }

    @Override
    public void afterTextChanged(Editable s) {
        CreatOrderActivity.formatAmountInput(s.toString(), index, s);
    }
}
