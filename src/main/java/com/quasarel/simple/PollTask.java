package com.quasarel.simple;

import android.os.Message;

import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.request.CheckTimeoutRequest;
import com.quasarel.simple.dataservice.response.CheckTimeoutResponse;
import com.quasarel.simple.utils.RequestManager;

/**
 * 查询订单是否已支付/超时，结果（状态、剩余秒数）以 HEART_RESP 发给页面；失败时也发，只是不带状态
 */
class PollTask implements Runnable {

	private final MobileBuyOrderDetail detail;

	PollTask(MobileBuyOrderDetail detail) {
		this.detail = detail;
	}

	@Override
	public void run() {
		CheckTimeoutRequest request = new CheckTimeoutRequest(detail);
		request.setOrderid(detail.orderId);
		RequestManager.getInstance().doRequest(detail, request, new ResponseListener<CheckTimeoutResponse>() {
			@Override
			public void onResponse(CheckTimeoutResponse response) {
				Message msg = detail.detailHandler.obtainMessage(DetailHandler.HEART_RESP);
				if (response != null && "0".equals(response.getRet())) {
					msg.getData().putString("status", response.getOrderstatus());
					msg.getData().putString("timer", response.getTimeout());
				}
				detail.detailHandler.sendMessage(msg);
			}
		});
	}
}
