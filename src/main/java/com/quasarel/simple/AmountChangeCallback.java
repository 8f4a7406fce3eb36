package com.quasarel.simple;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import com.quasarel.simple.core.R;

/**
 * 金额输入限制：整数最多 5 位，小数最多 2 位（金额前缀不计），不符合的输入不接受
 */
class AmountChangeCallback implements InputFilter {

    private final GatheringActivity activity;

    AmountChangeCallback(GatheringActivity activity, EditText input) {
        this.activity = activity;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        result = result.replace(activity.getString(R.string.amount_prefix), "");
        if (result.matches("\\d{0,5}(\\.\\d{0,2})?")) {
            return null;
        }
        return dest.subSequence(dstart, dend);
    }
}
