package com.quasarel.simple;

import android.os.Handler;
import android.os.Message;

/**
 * 定位成功（消息 10001）后在地图上标出定位点
 */
class LocationHandler extends Handler {

	private final BaseMapActivity activity;

	LocationHandler(BaseMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 10001 && !activity.isFinishing()) {
			activity.showLocationMarker(activity.location);
		}
	}
}
