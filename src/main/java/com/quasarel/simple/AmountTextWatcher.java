package com.quasarel.simple;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 金额改变后重新判断收款按钮能否点击
 */
class AmountTextWatcher implements TextWatcher {

    private final GatheringActivity activity;

    AmountTextWatcher(GatheringActivity activity, EditText input) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.updateSubmitState();
    }
}
