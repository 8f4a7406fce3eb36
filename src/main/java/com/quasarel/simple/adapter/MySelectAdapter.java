/*
 * Lists Status entries and gives a light grey background to the one currently chosen in
 * MyShopActivity. The static mySelectIndex decides which choice counts: 0 compares against
 * mySelectShopstatus, and any other value compares against mySelectAudstatus. When that field is
 * null, row 0 is highlighted. The adapter must be built with a MyShopActivity context, because
 * getView casts it to read these fields.
 */
package com.quasarel.simple.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.entity.Status;
import com.quasarel.simple.mantransaction.main.MyShopActivity;

import java.util.List;

public class MySelectAdapter extends ArrayAdapter<Status> {
	/**
	 * This is an opaque light grey (ARGB) for the highlighted row; other rows get opaque white
	 * 0xffffffff.
	 */
	public final int choosedColor = 0xfff6f7f9;

	public MySelectAdapter(Context context, List<Status> objects) {
		super(context, 0, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// This cast throws ClassCastException unless the context is a MyShopActivity.
		MyShopActivity activity = (MyShopActivity) getContext();

		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(
					R.layout.select_item, null);
		}
		Status item = getItem(position);
		((TextView) convertView.findViewById(R.id.sort_name)).setText(item
				.getName());
		// 选择时，设置为浅灰色背景
		View sortLayout = convertView.findViewById(R.id.sort_layout);
		// Every branch sets a colour, so a recycled row loses an old highlight. For example, with
		// mySelectIndex 0 and mySelectShopstatus null only position 0 is grey, and once a status
		// is set only the row with an equal id is grey.
		if (MyShopActivity.mySelectIndex == 0) {
			if (activity.mySelectShopstatus == null) {
				if (position == 0) {
					sortLayout.setBackgroundColor(choosedColor);
				} else {
					sortLayout.setBackgroundColor(0xffffffff);
				}
			} else if (activity.mySelectShopstatus.getId().equals(item.getId())) {
				sortLayout.setBackgroundColor(choosedColor);
			} else {
				sortLayout.setBackgroundColor(0xffffffff);
			}
		} else {
			// This mirrors the branch above but uses mySelectAudstatus, with row 0 as the default
			// when it is null.
			if (activity.mySelectAudstatus == null) {
				if (position == 0) {
					sortLayout.setBackgroundColor(choosedColor);
				} else {
					sortLayout.setBackgroundColor(0xffffffff);
				}
			} else if (activity.mySelectAudstatus.getId().equals(item.getId())) {
				sortLayout.setBackgroundColor(choosedColor);
			} else {
				sortLayout.setBackgroundColor(0xffffffff);
			}
		}

		return convertView;
	}
}
