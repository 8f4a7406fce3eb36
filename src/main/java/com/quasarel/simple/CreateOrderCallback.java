package com.quasarel.simple;

import android.text.TextUtils;

import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.response.CreateOrderResponse;
import com.quasarel.simple.utils.Tools;

/**
 * 重新下单的返回：成功后显示新订单的交易码并重新倒计时，失败时提示
 */
class CreateOrderCallback extends ResponseListener<CreateOrderResponse> {

	private final MobileBuyOrderDetail detail;

	CreateOrderCallback(MobileBuyOrderDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onResponse(CreateOrderResponse response) {
		detail.loadDialogDismiss();
		if (response != null && "0".equals(response.getRet())) {
			detail.countdownSeconds = -1;
			detail.orderId = response.getOrderid();
			detail.showCountdown(response.getTimeout());
			detail.showPaymentCode(response.getQrurl(), response.getSecret(), response.getPrice(),
					response.getNorebatemoney());
		} else if (response != null && !TextUtils.isEmpty(response.getTxt())) {
			Tools.toast(detail, response.getTxt());
		} else {
			Tools.toast(detail, "网络连接失败！");
		}
	}
}
