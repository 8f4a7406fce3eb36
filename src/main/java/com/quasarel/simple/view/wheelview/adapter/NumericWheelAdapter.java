package com.quasarel.simple.view.wheelview.adapter;

import com.quasarel.simple.view.wheelview.WheelAdapter;

/**
 * 数字滚轮适配器: the whole numbers minValue..maxValue, each shown through an optional
 * String.format pattern (e.g. "%02d月").
 */
public class NumericWheelAdapter implements WheelAdapter {

	private final int minValue;
	private final int maxValue;
	private final String format;

	public NumericWheelAdapter(int minValue, int maxValue) {
		this(minValue, maxValue, null);
	}

	public NumericWheelAdapter(int minValue, int maxValue, String format) {
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	@Override
	public String getItem(int index) {
		if (index >= 0 && index < getItemsCount()) {
			int value = minValue + index;
			return format != null ? String.format(format, value) : Integer.toString(value);
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		return maxValue - minValue + 1;
	}

	@Override
	public int getMaximumLength() {
		int count = getItemsCount();
		if (count <= 0) {
			return 0;
		}
		return Math.max(getItem(0).length(), getItem(count - 1).length());
	}
}
