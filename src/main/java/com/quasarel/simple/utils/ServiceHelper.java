package com.quasarel.simple.utils;

import android.content.Context;
import android.content.Intent;

/**
 * 调试模式下直接启动订单心跳服务（不等推送服务的返回广播）
 */
public class ServiceHelper {

	private final Context context;

	private ServiceHelper(Context context) {
		this.context = context.getApplicationContext();
	}

	public static ServiceHelper getInstance(Context context) {
		return new ServiceHelper(context);
	}

	public Client getClient() {
		return new Client();
	}

	public class Client {

		public void start() {
			Intent heartbeat = new Intent(Config.ACTION_ALARM_HEARTBEAT_SERVICE);
			heartbeat.setPackage(context.getPackageName());
			context.startService(heartbeat);
		}
	}
}
