package com.quasarel.simple;

import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.response.GetNotificationMsgResponse;

/**
 * 首页通知消息的返回
 */
class SupplierHomeNoticeCallback extends ResponseListener<GetNotificationMsgResponse> {

	private final SupplierHomeActivity activity;

	SupplierHomeNoticeCallback(SupplierHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(GetNotificationMsgResponse response) {
		SupplierHomeActivity.showNotice(activity, response);
	}
}
