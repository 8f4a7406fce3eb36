// Stand-in for the option picker library (com.pickerview), which is not served: the called members only.
package com.pickerview.builder;

import android.content.Context;

import com.pickerview.listener.OnOptionsSelectListener;
import com.pickerview.view.OptionsPickerView;

/** Collects the look of an option picker and builds it. */
public class OptionsPickerBuilder {
    public final Context context;
    public final OnOptionsSelectListener listener;
    public int cancelColor = 0xFF057DFF;
    public int submitColor = 0xFF057DFF;
    public int contentTextSize = 18;
    public int textColorCenter = 0xFF2A2A2A;
    public float lineSpacingMultiplier = 1.6f;
    public boolean needScale = true;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public OptionsPickerBuilder setCancelColor(int color) {
        cancelColor = color;
        return this;
    }

    public OptionsPickerBuilder setSubmitColor(int color) {
        submitColor = color;
        return this;
    }

    public OptionsPickerBuilder setContentTextSize(int sp) {
        contentTextSize = sp;
        return this;
    }

    public OptionsPickerBuilder setTextColorCenter(int color) {
        textColorCenter = color;
        return this;
    }

    public OptionsPickerBuilder setLineSpacingMultiplier(float multiplier) {
        lineSpacingMultiplier = multiplier;
        return this;
    }

    public OptionsPickerBuilder setNeedScale(boolean needScale) {
        this.needScale = needScale;
        return this;
    }

    public OptionsPickerView build() {
        return new OptionsPickerView(this);
    }
}
