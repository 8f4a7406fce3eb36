/*
 * Three-wheel date picker that lays out year, month and day horizontally with equal weights. A
 * single Calendar holds the chosen date. Each wheel's change listener writes its part into that
 * Calendar and passes the result through setDate. It then reports the date to the
 * OnChangeListener, moves the wheels back to match the Calendar, and rebuilds the day wheel for
 * the month's length. The default date that setDate compares against is taken from the current
 * time only in onMeasure, so it stays null until the view has been measured.
 */
package com.quasarel.simple.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.quasarel.simple.utils.Tools;
import com.quasarel.simple.view.wheelview.OnWheelChangedListener;
import com.quasarel.simple.view.wheelview.WheelView;
import com.quasarel.simple.view.wheelview.adapter.NumericWheelAdapter;

import java.util.Calendar;

public class CampaignDatePicker extends LinearLayout {
	
	public interface OnChangeListener {
		public  void onChange(int year, int month, int day, int dayOfWeek);
	}
	
	/**
	 * Holds the picked date; the getters read from it, not from the wheels.
	 */
	private Calendar calendar = Calendar.getInstance();
    /**
     * Fixed at construction and read in onMeasure to fill the def fields.
     */
    private Calendar now = Calendar.getInstance();
	private WheelView years;
	private WheelView months;
	private WheelView days;
    private int defYear;
    private int defMonth;
    private int defDay;
    private String defDate;
	private OnChangeListener onChangeListener;
	
	public CampaignDatePicker(Context context) {
		super(context);
		init(context);
	}
	
	public CampaignDatePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	private void init(Context context) {
		years = new WheelView(context);
		LayoutParams lp1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		lp1.weight = 1.0f;
		years.setLayoutParams(lp1);
		months = new WheelView(context);
		LayoutParams lp2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		lp2.weight = 1.0f;
		months.setLayoutParams(lp2);
		days = new WheelView(context);
		LayoutParams lp3 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		lp3.weight = 1.0f;
		days.setLayoutParams(lp3);

		// An item index maps to its year as index plus 1900, so 2024 is item 124. setYear and the
		// year listener use the same offset.
		NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(1900,
				9999);
		years.setAdapter(numericWheelAdapter1);

		NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(1, 12, "%02d");
		months.setAdapter(numericWheelAdapter2);
		months.setCyclic(true);

		// Sized from the Calendar's starting month, so before any change the day wheel matches the
		// current month's length.
		int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(1, maxDays, "%02d");
		days.setAdapter(numericWheelAdapter);
		days.setCyclic(true);
		years.addChangingListener(onYearsChangedListener);
		months.addChangingListener(onMonthsChangedListener);
		days.addChangingListener(onDaysChangedListener);

		addView(years);
		addView(months);
		addView(days);
	}
	
	public void setOnChangeListener(OnChangeListener onChangeListener) {
		this.onChangeListener = onChangeListener;
	}
	
	/**
	 * Only moves the wheel. The Calendar changes when that wheel's change listener fires.
	 */
	public void setYear(int year) {
		years.setCurrentItem(year - 1900);
	}
	
	public int getYear() {
		return calendar.get(Calendar.YEAR);
	}
	
	public void setMonth(int month) {
		months.setCurrentItem(month - 1);
	}
	
	public int getMonth() {
		return calendar.get(Calendar.MONTH) + 1;
	}
	
	public void setDay(int day) {
		days.setCurrentItem(day - 1);
	}
	
	public int getDay() {
		return calendar.get(Calendar.DAY_OF_MONTH);
	}
	
	public int getDayOfWeek() {
		return calendar.get(Calendar.DAY_OF_WEEK);
	}
	
	/**
	 * When Tools.compareDate returns 1 for the built string against defDate, the Calendar is reset
	 * to the default year, month and day. The year and day wheels are then moved to match it.
	 */
	private void setDate(String date) {
		int gapData = Tools.compareDate(date, defDate);
		if(1==gapData) {
            calendar.set(Calendar.YEAR, defYear);
            calendar.set(Calendar.MONTH, defMonth - 1);
			calendar.set(Calendar.DAY_OF_MONTH, defDay);
			setYear(getYear());
			setDay(getDay());
		}
	}
	
	private OnWheelChangedListener onYearsChangedListener = new OnWheelChangedListener() {
		
		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			calendar.set(Calendar.YEAR, newValue + 1900);
			// Month and day are not zero-padded here, as in 2024-3-5, which matches the defDate
			// format built in onMeasure.
			String date = getYear() + "-" + getMonth() + "-" + getDay();
			setDate(date);
			// Called unconditionally, so a listener must be set before any wheel is turned.
			onChangeListener.onChange(getYear(), getMonth(), getDay(), getDayOfWeek());
			setMonth(getMonth());
			setDay(getDay());
		    int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		    // Rebuilt after a year change because February's length depends on the year.
		    CampaignDatePicker.this.days.setAdapter(new NumericWheelAdapter(1, maxDays, "%02d"));
		}
	};
	
	private OnWheelChangedListener onMonthsChangedListener = new OnWheelChangedListener() {
		
		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			int day = getDay();
			// The day is set to 1 before the month so that a lenient Calendar does not roll over.
			// For example, from January 31, picking February in a non-leap year keeps February,
			// then min(31, 28) clamps the day to 28.
			calendar.set(Calendar.DAY_OF_MONTH, 1);
			// newValue is the zero-based wheel index, which already equals the Calendar month
			// value.
			calendar.set(Calendar.MONTH, newValue + 1 - 1);
			calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
			String date = getYear() + "-" + getMonth() + "-" + getDay();
			setDate(date);
			onChangeListener.onChange(getYear(), getMonth(), getDay(), getDayOfWeek());
			setMonth(getMonth());
			setDay(getDay());
		    int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		    CampaignDatePicker.this.days.setAdapter(new NumericWheelAdapter(1, maxDays, "%02d"));
		}
	};
	
	private OnWheelChangedListener onDaysChangedListener = new OnWheelChangedListener() {
		
		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			// Wheel index 0 is day 1.
			calendar.set(Calendar.DAY_OF_MONTH, newValue + 1);
			String date = getYear() + "-" + getMonth() + "-" + getDay();
			setDate(date);
			onChangeListener.onChange(getYear(), getMonth(), getDay(), getDayOfWeek());
		    int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		    CampaignDatePicker.this.days.setAdapter(new NumericWheelAdapter(1, maxDays, "%02d"));
		}
	};
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Each measure pass snaps the wheels to the Calendar and refreshes the default fields from
		// the now Calendar.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		setYear(getYear());
		setMonth(getMonth());
		setDay(getDay());
        defYear = now.get(Calendar.YEAR);
        defMonth = now.get(Calendar.MONTH) + 1;
        defDay = now.get(Calendar.DAY_OF_MONTH);
        defDate = defYear + "-" + defMonth + "-" + defDay;
	}
	
	/**
	 * Maps Calendar DAY_OF_WEEK values 1 to 7, where 1 is Sunday, to a one-character Chinese
	 * weekday name. Any other value returns null.
	 */
	public static String getDayOfWeekCN(int dayOfWeek) {
		String dayOfWeekCN = null;
		switch (dayOfWeek) {
		case 1:
			dayOfWeekCN = "日";
			break;
		case 2:
			dayOfWeekCN = "一";
			break;
		case 3:
			dayOfWeekCN = "二";
			break;
		case 4:
			dayOfWeekCN = "三";
			break;
		case 5:
			dayOfWeekCN = "四";
			break;
		case 6:
			dayOfWeekCN = "五";
			break;
		case 7:
			dayOfWeekCN = "六";
			break;

		}
		return dayOfWeekCN;
	}

}
