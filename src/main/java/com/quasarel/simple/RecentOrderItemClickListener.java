package com.quasarel.simple;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 点最近订单的一行：打开该订单的详情（列表头、列表尾不响应）
 */
class RecentOrderItemClickListener implements AdapterView.OnItemClickListener {

	private final MobileBuyActivity activity;

	RecentOrderItemClickListener(MobileBuyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int index = position - activity.listView.getHeaderViewsCount();
		if (index >= 0 && index < activity.orders.size()) {
			Intent intent = new Intent(activity, MobileBuyOrderDetail.class);
			intent.putExtra("orderid", activity.orders.get(index).getOrderid());
			activity.startActivity(intent);
		}
	}
}
