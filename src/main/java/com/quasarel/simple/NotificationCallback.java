package com.quasarel.simple;

import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.response.GetNotificationMsgResponse;

/**
 * 收款页通知消息的返回
 */
class NotificationCallback extends ResponseListener<GetNotificationMsgResponse> {

	private final GatheringActivity activity;

	NotificationCallback(GatheringActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(GetNotificationMsgResponse response) {
		GatheringActivity.showNotice(activity, response);
	}
}
