package com.quasarel.simple.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.quasarel.simple.view.wheelview.OnWheelChangedListener;
import com.quasarel.simple.view.wheelview.WheelView;
import com.quasarel.simple.view.wheelview.adapter.NumericWheelAdapter;

/**
 * 时、分两个滚轮
 */
public class TimePicker extends LinearLayout {
	private WheelView hours;
	private WheelView mins;

	private OnChangeListener onChangeListener;

	/**
	 * 默认的时、分
	 */
	private int defhour;
	private int defmin;

	public TimePicker(Context context) {
		super(context);
		init(context);
	}

	public TimePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		hours = new WheelView(context);
		LinearLayout.LayoutParams hoursParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		hoursParams.weight = 1;
		hours.setLayoutParams(hoursParams);
		hours.setAdapter(new NumericWheelAdapter(0, 23, "%02d"));
		hours.setCyclic(true);

		mins = new WheelView(context);
		LinearLayout.LayoutParams minsParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		minsParams.weight = 1;
		mins.setLayoutParams(minsParams);
		mins.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));
		mins.setCyclic(true);

		// 滚轮的序号就是时、分的值
		hours.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if (onChangeListener != null) {
					onChangeListener.onChangeHour(newValue);
				}
			}
		});
		mins.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if (onChangeListener != null) {
					onChangeListener.onChangeMin(newValue);
				}
			}
		});

		addView(hours);
		addView(mins);
	}

	public void setOnChangeListener(OnChangeListener onChangeListener) {
		this.onChangeListener = onChangeListener;
	}

	/**
	 * 设置默认的小时，并滚到该小时
	 */
	public void setDefhour(int defhour) {
		this.defhour = defhour;
		setHourOfDay(defhour);
	}

	/**
	 * 设置默认的分钟，并滚到该分钟
	 */
	public void setDefmin(int defmin) {
		this.defmin = defmin;
		setMinute(defmin);
	}

	public void setHourOfDay(int hour) {
		hours.setCurrentItem(hour);
	}

	public void setMinute(int minute) {
		mins.setCurrentItem(minute);
	}

	public interface OnChangeListener {
		void onChangeHour(int hour);

		void onChangeMin(int min);
	}
}
