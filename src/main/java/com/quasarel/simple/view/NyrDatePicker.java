/*
 * Builds a year–month–day picker from three WheelView columns with equal weight in a horizontal
 * LinearLayout, with the selected date held in one Calendar. Wheel indices map to values by fixed
 * offsets: year index i is 1900 + i, month index i is Calendar.MONTH i, and day index i is day i +
 * 1. Each wheel listener writes its new value into the calendar, tells the OnChangeListener, moves
 * the other wheels back onto the calendar's values, and rebuilds the day wheel for the new month
 * length. onMeasure repeats that re-sync, so the wheels follow the calendar after every layout
 * pass.
 */
package com.quasarel.simple.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.quasarel.simple.view.wheelview.OnWheelChangedListener;
import com.quasarel.simple.view.wheelview.WheelView;
import com.quasarel.simple.view.wheelview.adapter.NumericWheelAdapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class NyrDatePicker extends LinearLayout {
    private WheelView years;
    private WheelView months;
    private WheelView days;
    /**
     * The selected date: every getter and formatter reads it and the three wheel listeners write
     * it. It starts at the moment the view is built.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * Read only in init, to fill the default year, month and day fields.
     */
    private Calendar now = Calendar.getInstance();

    private OnChangeListener onChangeListener;

    /**
     * 默认起始
     */
    private int defYear;
    private int defMonth;
    private int defDay;
    private String defDate;


    public NyrDatePicker(Context context) {
        super(context);
        init(context);
    }

    public NyrDatePicker(Context context, AttributeSet attr) {
        super(context, attr);
        init(context);
    }

    private void init(final Context context) {
        defYear = now.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so the +1 gives a 1–12 month.
        defMonth = now.get(Calendar.MONTH) + 1;
        defDay = now.get(Calendar.DAY_OF_MONTH);
        defDate = defYear + "-" + defMonth + "-" + defDay;

        //添加年
        years = new WheelView(context);
        LinearLayout.LayoutParams years_Params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        years_Params.weight = 1;
        years.setLayoutParams(years_Params);

        //添加月
        months = new WheelView(context);
        LinearLayout.LayoutParams months_Params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        months_Params.weight = 1;
        months.setLayoutParams(months_Params);

        //添加日
        days = new WheelView(context);
        LinearLayout.LayoutParams days_Params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        days_Params.weight = 1;
        days.setLayoutParams(days_Params);


        //年
        NumericWheelAdapter years_video = new NumericWheelAdapter(1900, getYear());
        // Year items run from 1900 to the calendar's year at construction time, and the range is
        // never widened later. setYear and the year listener rely on the same 1900 offset.
        years.setAdapter(years_video);
        //月
        NumericWheelAdapter months_total = new NumericWheelAdapter(1, 12, "%02d");
        // Index 0–11 is exactly the Calendar.MONTH value. Cyclic lets the wheel wrap from 12 back
        // to 01.
        months.setAdapter(months_total);
        months.setCyclic(true);
        // 日
        int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // The first day range comes from the calendar's current month; the listeners rebuild it
        // whenever the month or year changes.
        NumericWheelAdapter days_total = new NumericWheelAdapter(1, maxDay, "%02d");
        days.setAdapter(days_total);
        days.setCyclic(true);

        //添加改变的监听事件
        years.addChangingListener(onYearsChangedListener);
        months.addChangingListener(onMonthsChangedListener);
        days.addChangingListener(onDaysChangedListener);

        //添加UI
        addView(years);
        addView(months);
        addView(days);
    }

    /**
     * 获得changed后的日期
     *
     * @return
     */
    public String getDateStringSelected() {
        // The "yyyy-MM-dd" pattern zero-pads month and day. A formatting exception leaves the
        // empty string as the result.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String date = "";
        try {
            date = sdf.format(calendar.getTime());
        } catch (Exception e) {
        }
        return date;
    }

    /**
     * 获得changed后的日期--无分隔符
     *
     * @return
     */
    public String getDateStringSelectedByNoDelimiter() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String date = "";
        try {
            date = sdf.format(calendar.getTime());
        } catch (Exception e) {
        }
        return date;
    }

    /**
     * 获得默认的日期--无分隔符
     *
     * @return
     */
    public static String getDefaultDateStringByNoDelimiter() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String date = "";
        try {
            date = sdf.format(new Date());
        } catch (Exception e) {
        }
        return date;
    }

    /**
     * 获得默认的日期--横线分隔
     *
     * @return
     */
    public static String getDefaultDisplayDateString() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String date = "";
        try {
            date = sdf.format(new Date());
        } catch (Exception e) {
        }
        return date;
    }

    /**
     * 获得changed后的日期--分隔符自定义
     *
     * @return
     */
    public String getDateStringSelectedByDelimiter(String delimiter) {
        String date = "";
        try {
            // The delimiter goes straight into the pattern, so "/" yields "yyyy/MM/dd" output.
            // Letters in it are read as pattern letters. A pattern SimpleDateFormat rejects makes
            // the catch return "".
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy" + delimiter + "MM" + delimiter + "dd");
            date = sdf.format(calendar.getTime());
        } catch (Exception e) {
        }
        return date;
    }


    /**
     * 年份的监听事件
     */
    private OnWheelChangedListener onYearsChangedListener = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            // newValue is the wheel index, so adding 1900 undoes the adapter's start value.
            calendar.set(Calendar.YEAR, newValue + 1900);

            String date = getYear() + "-" + getMonth() + "-" + getDay();
            setDate(date);
            if (onChangeListener != null) {
                // The listener is told before the wheels are re-synced and the day range is
                // rebuilt.
                onChangeListener.onChange(getYear(), getMonth(), getDay(), getDayOfWeek());
            }

            // Puts the month and day wheels back onto the calendar's values after the year moved.
            setMonth(getMonth());
            setDay(getDay());

            // The day wheel gets a new adapter sized to the month in the new year, because
            // February changes length between leap and common years.
            int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            NumericWheelAdapter days_total = new NumericWheelAdapter(1, maxDay, "%02d");
            days.setAdapter(days_total);
        }
    };

    /**
     * 月份的监听事件
     */
    private OnWheelChangedListener onMonthsChangedListener = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            // The old day is saved and the day set to 1 before the month changes. This keeps a
            // long day from spilling into the next month. The saved day is then clamped to the new
            // month's length, so day 31 moved into a 28-day month becomes 28.
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            // The + 1 - 1 cancels out: the month index already equals the zero-based
            // Calendar.MONTH value.
            calendar.set(Calendar.MONTH, newValue + 1 - 1);
            calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));

            String date = getYear() + "-" + getMonth() + "-" + getDay();
            setDate(date);
            if (onChangeListener != null) {
                onChangeListener.onChange(getYear(), getMonth(), getDay(), getDayOfWeek());
            }

            setMonth(getMonth());
            setDay(getDay());

            int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            NumericWheelAdapter days_total = new NumericWheelAdapter(1, maxDay, "%02d");
            days.setAdapter(days_total);
        }
    };

    /**
     * 日份的监听事件
     */
    private OnWheelChangedListener onDaysChangedListener = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            // Index i is day i + 1, because the day adapter starts at 1.
            calendar.set(Calendar.DATE, newValue + 1);

            String date = getYear() + "-" + getMonth() + "-" + getDay();
            setDate(date);
            if (onChangeListener != null) {
                onChangeListener.onChange(getYear(), getMonth(), getDay(), getDayOfWeek());
            }

            // Rebuilding here keeps the day count tied to the calendar's current month.
            int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            NumericWheelAdapter days_total = new NumericWheelAdapter(1, maxDay, "%02d");
            days.setAdapter(days_total);
        }
    };

    public void setOnChangeListener(OnChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    public void setYear(int year) {
        // Turns a real year into a wheel index by the same 1900 offset the year adapter uses.
        years.setCurrentItem(year - 1900);
    }

    public int getYear() {
        return calendar.get(Calendar.YEAR);
    }

    public void setMonth(int month) {
        // Turns a 1–12 month into the zero-based wheel index.
        months.setCurrentItem(month - 1);
    }

    public int getMonth() {
        // Turns the zero-based Calendar.MONTH into 1–12.
        return calendar.get(Calendar.MONTH) + 1;
    }

    public void setDay(int day) {
        days.setCurrentItem(day - 1);
    }

    public int getDay() {
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 获得选中日期为星期几（Calendar.DAY_OF_WEEK）
     *
     * @return
     */
    public int getDayOfWeek() {
        // Uses the Calendar constants, where 1 is Sunday and 7 is Saturday.
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * Maps Calendar.DAY_OF_WEEK values 1–7 to a one-character weekday label, with 1 giving the
     * Sunday label. Any other value returns null.
     */
    public static String getDayOfWeekCN(int dayOfWeek) {
        String weekday = null;
        switch (dayOfWeek) {
            case 2:
                weekday = "一";

                break;
            case 3:
                weekday = "二";

                break;
            case 4:
                weekday = "三";

                break;
            case 5:
                weekday = "四";

                break;
            case 6:
                weekday = "五";

                break;
            case 7:
                weekday = "六";

                break;
            case 1:
                weekday = "日";

                break;
        }
        return weekday;
    }

    /**
     * 设置默认的选择日期
     */
    private void setCurrDate() {
        calendar.set(Calendar.YEAR, defYear);
        calendar.set(Calendar.MONTH, defMonth - 1);
        calendar.set(Calendar.DAY_OF_MONTH, defDay);
    }


    public interface OnChangeListener {
        /**
         * @param year
         * @param month
         * @param day
         * @param dayOfWeek 星期
         */
        void onChange(int year, int month, int day, int dayOfWeek);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // On every measure pass, moves all three wheels to the indices for the calendar's current
        // values.
        setYear(getYear());
        setMonth(getMonth());
        setDay(getDay());
    }

    private void setDate(String date) {
    }
}
