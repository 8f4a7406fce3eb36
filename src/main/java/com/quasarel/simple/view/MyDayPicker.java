package com.quasarel.simple.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 经营数据的日期选择（年、月、日三个滚轮），即 NyrDatePicker
 */
public class MyDayPicker extends NyrDatePicker {

	public MyDayPicker(Context context) {
		super(context);
	}

	public MyDayPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
