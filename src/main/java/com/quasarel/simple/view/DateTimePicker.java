/*
 * Five wheels side by side pick a year, month, day, hour and minute, all backed by one shared
 * Calendar. setTime or setTimeDate must run before the picker is used. They load a numeric adapter
 * onto each wheel, set the calendar, then call showDate to move the wheels. Each wheel listener
 * writes its value back into the calendar, and the year and month listeners also clamp the day and
 * rebuild the day wheel to the month's length. The getters read the wheel indices back, adding
 * mMinYear to the year index and one to the month and day indices.
 */
package com.quasarel.simple.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.quasarel.simple.utils.Config;
import com.quasarel.simple.view.wheelview.WheelViewEnhence;
import com.quasarel.simple.view.wheelview.adapter.NumericWheelAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateTimePicker extends LinearLayout {

    /**
     * Parses the strings given to setTime and the end time built in initTime.
     */
    SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    SimpleDateFormat mYearFormat = new SimpleDateFormat("yyyy");
    SimpleDateFormat mMonthFormat = new SimpleDateFormat("MM");
    /**
     * Reads the day of month out of the calendar in the month listener and in showDate; the hour
     * and minute formats read those fields out of the date shown.
     */
    SimpleDateFormat mDayFormat = new SimpleDateFormat("dd");
    SimpleDateFormat mHourFormat = new SimpleDateFormat("HH");
    SimpleDateFormat mMinuteFormat = new SimpleDateFormat("mm");

    String mCurrYearStr;
    /**
     * The assignment inside the expression fills mCurrYearStr before mMinYear becomes that year
     * minus one. Field initializers run in order, so the next two lines can rely on it. If the
     * current year is Y, the year wheel starts at Y - 1, and index 0 means Y - 1.
     */
    int mMinYear = Integer.valueOf(mCurrYearStr = mYearFormat.format(new Date(System.currentTimeMillis()))) - 1;
    int mCurrYear = Integer.valueOf(mCurrYearStr);
    /**
     * Upper bound of the year wheel; it stays at the current year for setTime, while setTimeDate
     * raises it by two.
     */
    int mMaxYear = Integer.valueOf(mCurrYearStr);


    /**
     * Set by initTime; 0 makes setTime use its min string, and any other value uses the max
     * string.
     */
    private int mType;
    private WheelViewEnhence year, month, day, hours, mins;
    /**
     * Holds the value being edited; every listener writes into it, and showDate reads the month
     * length and day from it.
     */
    private Calendar calendar = Calendar.getInstance();
    private final int MARGIN_RIGHT = 15;
    /**
     * EndTime
     */
    private Date mEndDate;

    public DateTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DateTimePicker(Context context) {
        super(context);
        init(context);
    }

    /**
     * Builds the wheels in the order year, month, day, hour, minute, which is their left-to-right
     * order. Each gets weight 1 so they share the width equally, seven visible rows and its own
     * listener. Every wheel but the minute wheel gets a right margin of MARGIN_RIGHT. No adapters
     * are set here; setTime or setTimeDate supplies them.
     */
    private void init(Context context) {

        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy");
        //Initialize Year
        year = new WheelViewEnhence(context);
        LayoutParams yearP = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.FILL_PARENT);
        yearP.setMargins(0, 0, MARGIN_RIGHT, 0);
        yearP.weight = 1;
        year.setLayoutParams(yearP);
        year.setVisibleItems(7);
        year.addChangingListener(onYearChangedListener);
        addView(year);

        //Initialize Month
        month = new WheelViewEnhence(context);
        LayoutParams monthParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
        monthParams.setMargins(0, 0, MARGIN_RIGHT, 0);
        monthParams.weight = 1;
        month.setLayoutParams(monthParams);
        month.setVisibleItems(7);
        month.addChangingListener(onMonthChangedListener);
        addView(month);

        //Initialize Day
        day = new WheelViewEnhence(context);
        LayoutParams dayParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
        dayParams.setMargins(0, 0, MARGIN_RIGHT, 0);
        dayParams.weight = 1;
        day.setLayoutParams(dayParams);
        day.setVisibleItems(7);
        day.addChangingListener(onDayChangedListener);
        addView(day);



        //Initialize hours
        hours = new WheelViewEnhence(context);
        LayoutParams hoursParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
        hoursParams.setMargins(0, 0, MARGIN_RIGHT, 0);
        hoursParams.weight = 1;
        hours.setLayoutParams(hoursParams);
        hours.setVisibleItems(7);
        hours.addChangingListener(onHoursChangedListener);
        addView(hours);

        //Initialize mins
        mins = new WheelViewEnhence(context);
        LayoutParams minsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
        minsParams.weight = 1;
        mins.setLayoutParams(minsParams);
        mins.setVisibleItems(7);
        mins.addChangingListener(onMinsChangedListener);
        addView(mins);
    }

    // The following five listeners are used to change the calendar

    /**
     * Year listener
     */
    private WheelViewEnhence.OnWheelChangedListener onYearChangedListener = new WheelViewEnhence.OnWheelChangedListener() {
        @Override
        public void onChanged(WheelViewEnhence wheel, int oldValue, int newValue) {
            Config.Log("DateTimePicker", " ******* oldValue = " + oldValue + ", newValue = " + newValue);
            // The day is saved and set to 1 before the year changes, so a day such as 31 can't
            // roll the calendar into the next month while the new year is applied.
            int day_num = calendar.get(Calendar.DATE);
            calendar.set(Calendar.DATE, 1);
            // The wheel index counts from mMinYear, so index 1 with mMinYear Y - 1 sets year Y.
            calendar.set(Calendar.YEAR, mMinYear + newValue);
            year.setCurrentItem(newValue);
            // Length of the month in the new year: February has 29 days in a leap year and 28
            // otherwise. A saved day of 29 is then clamped to 28, and the day wheel moves to index
            // 27.
            int n = calendar.getActualMaximum(Calendar.DATE);
            if (day_num > n) {
                day.setCurrentItem(n - 1);
                day_num = n;
            }
            calendar.set(Calendar.DATE, day_num);
            // The day wheel is rebuilt with entries 1 to n, so it lists only days the month has.
            day.setAdapter(new NumericWheelAdapter(1, n, "%02d日"));
        }
    };
    /**
     * Month listener
     */
    private WheelViewEnhence.OnWheelChangedListener onMonthChangedListener = new WheelViewEnhence.OnWheelChangedListener() {
        @Override
        public void onChanged(WheelViewEnhence wheel, int oldValue, int newValue) {
            Config.Log("DateTimePicker", " ********** onMonthChangedListener, oldValue = " + oldValue + ", newValue = " + newValue);

            // The day is read through the formatter, then clamped the same way as in the year
            // listener.
            String day_d = mDayFormat.format(calendar.getTime());
            int day_num = Integer.parseInt(day_d);
            calendar.set(Calendar.DATE, 1);
            // The wheel index equals Calendar.MONTH because both count January as 0. Moving from
            // day 31 to index 3 (April, 30 days) clamps the day to 30.
            calendar.set(Calendar.MONTH, newValue);
            month.setCurrentItem(newValue);
            int n = calendar.getActualMaximum(Calendar.DATE);

            if(day_num > n){
                day.setCurrentItem(n-1);
                day_num = n;
            }
            calendar.set(Calendar.DATE, day_num);
            day.setAdapter(new NumericWheelAdapter(1, n, "%02d日"));

        }
    };
    /**
     * Day listener
     */
    private WheelViewEnhence.OnWheelChangedListener onDayChangedListener = new WheelViewEnhence.OnWheelChangedListener() {
        @Override
        public void onChanged(WheelViewEnhence wheel, int oldValue, int newValue) {
            Config.Log("DateTimePicker", " ********** onDayChangedListener, oldValue = " + oldValue + ", newValue = " + newValue);
            // Day wheel index 0 is day 1, hence the plus one.
            calendar.set(Calendar.DAY_OF_MONTH, newValue + 1);
            day.setCurrentItem(newValue);
        }
    };
    /**
     * Hour listener
     */
    private WheelViewEnhence.OnWheelChangedListener onHoursChangedListener = new WheelViewEnhence.OnWheelChangedListener() {
        @Override
        public void onChanged(WheelViewEnhence wheel, int oldValue, int newValue) {
            // The hour and minute wheels start at 0, so the index is the value itself.
            calendar.set(Calendar.HOUR_OF_DAY, newValue);
            wheel.setCurrentItem(newValue);
        }
    };
    /**
     * Minute listener
     */
    private WheelViewEnhence.OnWheelChangedListener onMinsChangedListener = new WheelViewEnhence.OnWheelChangedListener() {
        @Override
        public void onChanged(WheelViewEnhence wheel, int oldValue, int newValue) {
            calendar.set(Calendar.MINUTE, newValue);
            wheel.setCurrentItem(newValue);
        }
    };

    // determine the maximum time
    private void checkDate() {
        // If the calendar lies after mEndDate from initTime, the wheels are moved to the end time.
        if (calendar.getTime().getTime() > mEndDate.getTime()) {
            showDate(new Date(mEndDate.getTime()));
        }
    }

    /**
     * Initialize the time
     *
     * @param min  Minimum time
     * @param date Maximum time
     */
    public void setTime(String min, String date) {
        try {
            // The calendar takes min when mType is 0 and date otherwise. On a parse error the
            // exception is printed and the calendar keeps its old value.
            calendar.setTime(mSimpleDateFormat.parse(mType == 0 ? min : date));
        } catch (ParseException e1) {
            e1.printStackTrace();
        }

        // With setTime the year wheel spans only last year and this year.
        NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(mMinYear, mMaxYear, "%04d年");
        year.setAdapter(numericWheelAdapter1);
        year.setCyclic(false);//Whether to cycle

        NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(1, 12, "%02d月");
        month.setAdapter(numericWheelAdapter2);
        month.setCyclic(false);

        // Starts with 31 entries; showDate replaces it with the month's real length.
        NumericWheelAdapter numericWheelAdapter3 = new NumericWheelAdapter(1, 31, "%02d日");
        day.setAdapter(numericWheelAdapter3);
        day.setCyclic(false);

        NumericWheelAdapter numericWheelAdapter4 = new NumericWheelAdapter(0, 23, "%02d时");
        hours.setAdapter(numericWheelAdapter4);
        hours.setCyclic(false);

        NumericWheelAdapter numericWheelAdapter5 = new NumericWheelAdapter(0, 59, "%02d分");
        mins.setAdapter(numericWheelAdapter5);
        mins.setCyclic(false);
        
        try {
        	Date minD = mSimpleDateFormat.parse(min);
        	Date maxD = mSimpleDateFormat.parse(date);
        	// Both strings are parsed again. If either fails, the wheels are not moved, even
        	// though the adapters are already in place.
        	showDate(mType == 0 ? minD: maxD);
			
		} catch (ParseException e) {
			e.printStackTrace();
		}

    }

    /**
     * Same setup as setTime but from a Date, with the year range widened. If the current year is
     * Y, the wheel runs from Y - 1 to Y + 2.
     */
    public void setTimeDate(Date date) {

        calendar.setTime(date);

        //Always two years after the current year
        mMaxYear = Integer.valueOf(mCurrYearStr) + 2;
        NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(mMinYear, mMaxYear, "%04d年");
        year.setAdapter(numericWheelAdapter1);
        year.setCyclic(false);//Whether to cycle

        NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(1, 12, "%02d月");
        month.setAdapter(numericWheelAdapter2);
        month.setCyclic(false);

        NumericWheelAdapter numericWheelAdapter3 = new NumericWheelAdapter(1, 31, "%02d日");
        day.setAdapter(numericWheelAdapter3);
        day.setCyclic(false);

        NumericWheelAdapter numericWheelAdapter4 = new NumericWheelAdapter(0, 23, "%02d时");
        hours.setAdapter(numericWheelAdapter4);
        hours.setCyclic(false);

        NumericWheelAdapter numericWheelAdapter5 = new NumericWheelAdapter(0, 59, "%02d分");
        mins.setAdapter(numericWheelAdapter5);
        mins.setCyclic(false);

        showDate(date);
    }

    /**
     * Moves the wheels to the given date
     *
     * @param date
     */
    private void showDate(Date date) {
        // This selects the index of the year of date, counted from mMinYear.
        year.setCurrentItem( date.getYear() + 1900 - mMinYear);
        // Date.getMonth counts from 0, matching the month wheel index.
        month.setCurrentItem(date.getMonth());

        // The month length and day come from the calendar, not from date. setTime and setTimeDate
        // set the calendar to the same value they pass here.
        int n = calendar.getActualMaximum(Calendar.DATE);
        String day_d = mDayFormat.format(calendar.getTime());
        int day_num = Integer.parseInt(day_d);
        NumericWheelAdapter numericWheelAdapter3 = new NumericWheelAdapter(1, n, "%02d日");
        day.setAdapter(numericWheelAdapter3);
        // Day d sits at index d - 1.
        day.setCurrentItem(day_num-1);
        // The formatters give hours 0 to 23 and minutes 0 to 59, which equal the wheel indices.
        hours.setCurrentItem(Integer.parseInt(mHourFormat.format(date)));
        mins.setCurrentItem(Integer.parseInt(mMinuteFormat.format(date)));
    }


    public int getDatePickMType() {
        return mType;
    }

    /**
     * Sets the picker type (begin: 0, end: 1) and the end time, which is the given day at the current time of day
     *
     * @param type Picker type
     * @param date Day of the end time
     */
    public void initTime(int type, Date date) {
        this.mType = type;
        Date sysDate = new Date(System.currentTimeMillis());
        SimpleDateFormat sFormat = new SimpleDateFormat("HH:mm:ss");
        String time = sFormat.format(sysDate);
        SimpleDateFormat dFormat = new SimpleDateFormat("yyyy-MM-dd");
        String d = dFormat.format(date.getTime()) + " " + time;
        try {
            mEndDate = mSimpleDateFormat.parse(d);
        } catch (ParseException e1) {
            e1.printStackTrace();
        }

    }

    /**
     * Returns the selected time as yyyy-MM-dd HH:mm:00
     *
     * @return
     */
    public String getTime() {
        // The year is mMinYear plus its index, and the month and day add one to their indices.
        // Month, day, hour and minute are padded to two digits. Indices 1, 0, 4, 9, 5 with
        // mMinYear Y - 1 give Y-01-05 09:05:00.
        StringBuilder sb = new StringBuilder();

        sb.append((mMinYear + year.getCurrentItem())).append("-")
                .append(String.format("%02d", Integer.parseInt(((month.getCurrentItem() + 1) + ""))))
                .append("-").append(String.format("%02d", Integer.parseInt(((day.getCurrentItem() + 1) + "")))).append(" ")
                .append(String.format("%02d", Integer.parseInt((hours.getCurrentItem() + ""))))
                .append(":").append(String.format("%02d", Integer.parseInt((mins.getCurrentItem() + "")))).append(":00");

        return sb.toString();
    }
    
    public String getSlashTime() {
        StringBuilder sb = new StringBuilder();

        // Same fields as getTime, but with slashes and no seconds.
        sb.append((mMinYear + year.getCurrentItem())).append("/")
                .append(String.format("%02d", Integer.parseInt(((month.getCurrentItem() + 1) + ""))))
                .append("/").append(String.format("%02d", Integer.parseInt(((day.getCurrentItem() + 1) + "")))).append(" ")
                .append(String.format("%02d", Integer.parseInt((hours.getCurrentItem() + ""))))
                .append(":").append(String.format("%02d", Integer.parseInt((mins.getCurrentItem() + ""))));

        return sb.toString();
    }


    public String getTimeWith59Seconds() {
        StringBuilder sb = new StringBuilder();

        // Same as getTime, but with seconds fixed at 59, so the string marks the last second of
        // the chosen minute.
        sb.append((mMinYear + year.getCurrentItem())).append("-")
                .append(String.format("%02d", Integer.parseInt(((month.getCurrentItem() + 1) + ""))))
                .append("-").append(String.format("%02d", Integer.parseInt(((day.getCurrentItem() + 1) + "")))).append(" ")
                .append(String.format("%02d", Integer.parseInt((hours.getCurrentItem() + ""))))
                .append(":").append(String.format("%02d", Integer.parseInt((mins.getCurrentItem() + "")))).append(":59");

        return sb.toString();
    }

}
