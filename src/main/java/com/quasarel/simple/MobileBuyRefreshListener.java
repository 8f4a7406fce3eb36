package com.quasarel.simple;

import com.quasarel.simple.view.CustomListView;

/**
 * 下拉刷新最近订单
 */
class MobileBuyRefreshListener implements CustomListView.OnRefreshListener {

	private final MobileBuyActivity activity;

	MobileBuyRefreshListener(MobileBuyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.loadRecentOrders();
	}
}
