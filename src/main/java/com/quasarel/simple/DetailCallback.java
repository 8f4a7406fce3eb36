package com.quasarel.simple;

import android.text.TextUtils;

import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.response.GetOrderDetailResponse;
import com.quasarel.simple.utils.Tools;

/**
 * 订单详情的返回：成功时按状态显示；倒计时中的待支付订单（状态 4）以服务端的剩余时间为准
 */
class DetailCallback extends ResponseListener<GetOrderDetailResponse> {

	private final MobileBuyOrderDetail detail;

	DetailCallback(MobileBuyOrderDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onResponse(GetOrderDetailResponse response) {
		detail.loadDialogDismiss();
		if (response != null && "0".equals(response.getRet()) && response.getBusiness() != null) {
			String timeout = response.getBusiness().getTimeout();
			if (detail.countdownSeconds >= 0 && "4".equals(response.getBusiness().getOrderstatus())
					&& !TextUtils.isEmpty(timeout)) {
				detail.countdownSeconds = Integer.parseInt(timeout);
			}
			MobileBuyOrderDetail.showOrderDetail(detail, response);
		} else if (response != null && !TextUtils.isEmpty(response.getTxt())) {
			Tools.toast(detail, response.getTxt());
		} else {
			Tools.toast(detail, "网络连接失败！");
		}
	}
}
