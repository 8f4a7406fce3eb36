package com.quasarel.simple.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 推送服务入口，由 Tools.initXGPush 在主页启动时启动。推送通道（信鸽、个推）在这里没有可连接的
 * 推送服务器，所以启动后即结束；设备 token 由 MainActivity 与 GeTuiIntentService 上报。
 */
public class PushService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		stopSelf(startId);
		return START_NOT_STICKY;
	}
}
