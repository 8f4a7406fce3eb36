package com.quasarel.simple;

import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.response.GetRecentLyOrderResponse;

/**
 * 最近订单列表的返回
 */
class RecentOrderCallback extends ResponseListener<GetRecentLyOrderResponse> {

	private final MobileBuyActivity activity;

	RecentOrderCallback(MobileBuyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(GetRecentLyOrderResponse response) {
		MobileBuyActivity.showRecentOrders(activity, response);
	}
}
