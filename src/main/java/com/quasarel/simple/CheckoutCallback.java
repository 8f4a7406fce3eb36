package com.quasarel.simple;

import android.text.TextUtils;

import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.response.MsgResponse;
import com.quasarel.simple.utils.Tools;

/**
 * 订单核实的返回：成功后重新取详情（显示已核实），失败时提示
 */
class CheckoutCallback extends ResponseListener<MsgResponse> {

	private final MobileBuyOrderDetail detail;

	CheckoutCallback(MobileBuyOrderDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onResponse(MsgResponse response) {
		if (response != null && "0".equals(response.getRet())) {
			Tools.toast(detail, TextUtils.isEmpty(response.getMsg()) ? "核实成功" : response.getMsg());
			detail.requestOrderDetail();
		} else {
			Tools.toast(detail, response != null && !TextUtils.isEmpty(response.getTxt()) ? response.getTxt() : "核实失败");
		}
	}
}
