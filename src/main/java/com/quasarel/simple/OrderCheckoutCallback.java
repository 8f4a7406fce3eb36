package com.quasarel.simple;

import android.text.TextUtils;

import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.response.MsgResponse;
import com.quasarel.simple.utils.Tools;

/**
 * 订单核实的返回：成功后刷新列表，失败时提示
 */
class OrderCheckoutCallback extends ResponseListener<MsgResponse> {

	private final MobileBuyActivity activity;

	OrderCheckoutCallback(MobileBuyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(MsgResponse response) {
		if (response != null && "0".equals(response.getRet())) {
			Tools.toast(activity, TextUtils.isEmpty(response.getMsg()) ? "核实成功" : response.getMsg());
			activity.loadRecentOrders();
		} else {
			Tools.toast(activity, response != null && !TextUtils.isEmpty(response.getTxt()) ? response.getTxt() : "核实失败");
		}
	}
}
