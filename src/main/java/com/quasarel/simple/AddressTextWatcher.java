package com.quasarel.simple;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 用户改了详细地址后，原来选中地点的名称不再对应，清空；代码填入地址后的第一次变化不算
 */
class AddressTextWatcher implements TextWatcher {

    private final AddressMapActivity activity;

    AddressTextWatcher(AddressMapActivity activity) {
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
        if (activity.ignoreTextChange) {
            activity.ignoreTextChange = false;
        } else {
            activity.name = "";
        }
    }
}
