package com.quasarel.simple.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 推送服务入口，由 Tools.initXGPush 在主页启动时启动：启动个推的服务（DemoPushService）后即结束；
 * 个推的 cid 由 GeTuiIntentService 保存并上报，MainActivity 再次启动时也上报已保存的 token。
 */
public class PushService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		startService(new Intent(this, DemoPushService.class));
		stopSelf(startId);
		return START_NOT_STICKY;
	}
}
