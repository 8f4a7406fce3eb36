package com.quasarel.simple.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.quasarel.simple.view.wheelview.OnWheelChangedListener;
import com.quasarel.simple.view.wheelview.WheelView;
import com.quasarel.simple.view.wheelview.adapter.NumericWheelAdapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 代金券日期选择：年、月、日三个滚轮。setDate 设定初始日期（yyyy-MM-dd），滚轮每次变化都把新日期
 * （yyyy-MM-dd）告诉监听者
 */
public class VoucherDatePicker extends LinearLayout {

	public interface OnDateChangeListener {
		void onDateChange(String date);
	}

	private static final int FIRST_YEAR = 1900;

	private final Calendar calendar = Calendar.getInstance();
	private WheelView years;
	private WheelView months;
	private WheelView days;
	private OnDateChangeListener listener;
	// 代码设置滚轮时为 true，此时滚轮变化不再回写日期
	private boolean syncing;

	public VoucherDatePicker(Context context) {
		super(context);
		init(context);
	}

	public VoucherDatePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		years = addWheel(context, new NumericWheelAdapter(FIRST_YEAR, 2100), false);
		months = addWheel(context, new NumericWheelAdapter(1, 12, "%02d"), true);
		days = addWheel(context, new NumericWheelAdapter(1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH), "%02d"), true);
		showCalendar();
		OnWheelChangedListener changed = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if (syncing) {
					return;
				}
				if (wheel == years) {
					calendar.set(Calendar.DAY_OF_MONTH, 1);
					calendar.set(Calendar.YEAR, FIRST_YEAR + newValue);
				} else if (wheel == months) {
					calendar.set(Calendar.DAY_OF_MONTH, 1);
					calendar.set(Calendar.MONTH, newValue);
				}
				int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
				int day = wheel == days ? newValue + 1 : Math.min(days.getCurrentItem() + 1, maxDay);
				calendar.set(Calendar.DAY_OF_MONTH, day);
				if (wheel != days) {
					syncing = true;
					days.setAdapter(new NumericWheelAdapter(1, maxDay, "%02d"));
					days.setCurrentItem(day - 1);
					syncing = false;
				}
				if (listener != null) {
					listener.onDateChange(getDate());
				}
			}
		};
		years.addChangingListener(changed);
		months.addChangingListener(changed);
		days.addChangingListener(changed);
	}

	private WheelView addWheel(Context context, NumericWheelAdapter adapter, boolean cyclic) {
		WheelView wheel = new WheelView(context);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		lp.weight = 1.0f;
		wheel.setLayoutParams(lp);
		wheel.setAdapter(adapter);
		wheel.setCyclic(cyclic);
		addView(wheel);
		return wheel;
	}

	private void showCalendar() {
		syncing = true;
		years.setCurrentItem(calendar.get(Calendar.YEAR) - FIRST_YEAR);
		months.setCurrentItem(calendar.get(Calendar.MONTH));
		days.setAdapter(new NumericWheelAdapter(1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH), "%02d"));
		days.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
		syncing = false;
	}

	/**
	 * 无法解析的日期不改变当前选择
	 */
	public void setDate(String date) {
		try {
			calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date));
		} catch (Exception e) {
			return;
		}
		showCalendar();
	}

	public String getDate() {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.getTime());
	}

	public void setOnDateChangeListener(OnDateChangeListener listener) {
		this.listener = listener;
	}
}
