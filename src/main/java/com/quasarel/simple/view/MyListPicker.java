package com.quasarel.simple.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.quasarel.simple.view.wheelview.WheelAdapter;
import com.quasarel.simple.view.wheelview.WheelView;

/**
 * 单列选择滚轮：显示一组 PickerItem 的文字，getItemSelected 取当前选中项
 */
public class MyListPicker extends LinearLayout {
	private WheelView wheel;
	private PickerItem[] items = new PickerItem[0];

	public MyListPicker(Context context) {
		super(context);
		init(context);
	}

	public MyListPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		wheel = new WheelView(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.weight = 1;
		wheel.setLayoutParams(params);
		addView(wheel);
	}

	public void setPickerData(PickerItem[] pickerItems) {
		items = pickerItems == null ? new PickerItem[0] : pickerItems;
		wheel.setAdapter(new WheelAdapter() {
			@Override
			public int getItemsCount() {
				return items.length;
			}

			@Override
			public int getMaximumLength() {
				int max = 0;
				for (PickerItem item : items) {
					max = Math.max(max, getItem(item).length());
				}
				return max;
			}

			@Override
			public String getItem(int index) {
				return index >= 0 && index < items.length ? getItem(items[index]) : null;
			}

			private String getItem(PickerItem item) {
				String text = item.getItemText();
				return text == null ? "" : text;
			}
		});
		wheel.setCurrentItem(0);
	}

	/**
	 * 当前选中项，没有数据时为 null
	 */
	public PickerItem getItemSelected() {
		int index = wheel.getCurrentItem();
		return index >= 0 && index < items.length ? items[index] : null;
	}

	/**
	 * 滚轮中的一项
	 */
	public abstract static class PickerItem {
		public abstract String getItemText();
	}
}
