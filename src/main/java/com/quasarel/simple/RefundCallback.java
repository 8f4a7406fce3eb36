package com.quasarel.simple;

import android.text.TextUtils;

import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.response.RefundOrderResponse;
import com.quasarel.simple.utils.Tools;

/**
 * 退款的返回：成功后提示并关闭页面，失败时提示
 */
class RefundCallback extends ResponseListener<RefundOrderResponse> {

	private final MobileBuyOrderDetail detail;

	RefundCallback(MobileBuyOrderDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onResponse(RefundOrderResponse response) {
		detail.loadDialogDismiss();
		if (response != null && "0".equals(response.getRet())) {
			Tools.toast(detail, "退款成功");
			detail.finish();
		} else if (response != null && !TextUtils.isEmpty(response.getTxt())) {
			Tools.toast(detail, response.getTxt());
		} else {
			Tools.toast(detail, "网络连接失败！");
		}
	}
}
