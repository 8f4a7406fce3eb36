package com.quasarel.simple.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.quasarel.simple.view.wheelview.OnWheelChangedListener;
import com.quasarel.simple.view.wheelview.WheelView;
import com.quasarel.simple.view.wheelview.adapter.NumericWheelAdapter;

import java.util.Calendar;

/**
 * 经营数据的月份选择：年、月两个滚轮，选中的年月保存在 calendar 中（初始为当月）
 */
public class MyMonthPicker extends LinearLayout {
    private WheelView years;
    private WheelView months;
    private Calendar calendar = Calendar.getInstance();

    private OnChangeListener onChangeListener;

    public MyMonthPicker(Context context) {
        super(context);
        init(context);
    }

    public MyMonthPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        years = new WheelView(context);
        LinearLayout.LayoutParams yearsParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        yearsParams.weight = 1;
        years.setLayoutParams(yearsParams);
        // 年：1900 至今年，序号 = 年 - 1900
        years.setAdapter(new NumericWheelAdapter(1900, getYear()));

        months = new WheelView(context);
        LinearLayout.LayoutParams monthsParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        monthsParams.weight = 1;
        months.setLayoutParams(monthsParams);
        months.setAdapter(new NumericWheelAdapter(1, 12, "%02d"));
        months.setCyclic(true);

        years.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                calendar.set(Calendar.YEAR, newValue + 1900);
                notifyChange();
            }
        });
        months.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // 先置为1号，避免31号切到小月时滚到下个月
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                calendar.set(Calendar.MONTH, newValue);
                notifyChange();
            }
        });

        addView(years);
        addView(months);
    }

    private void notifyChange() {
        if (onChangeListener != null) {
            onChangeListener.onChange(getYear(), getMonth(), calendar.get(Calendar.DAY_OF_MONTH));
        }
    }

    public void setOnChangeListener(OnChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    public int getYear() {
        return calendar.get(Calendar.YEAR);
    }

    /** 1-12 */
    public int getMonth() {
        return calendar.get(Calendar.MONTH) + 1;
    }

    public interface OnChangeListener {
        void onChange(int year, int month, int day);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 每次测量后滚轮回到 calendar 的年月
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        years.setCurrentItem(getYear() - 1900);
        months.setCurrentItem(getMonth() - 1);
    }
}
