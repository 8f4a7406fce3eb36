package com.quasarel.simple;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 推送服务返回后开始轮询订单（只处理第一次），并启动心跳服务
 */
class OrderResponseReceiver extends BroadcastReceiver {

    private final TabMainActivity activity;

    OrderResponseReceiver(TabMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (activity.orderPollEnabled) {
            return;
        }
        activity.orderPollEnabled = true;
        if ("1".equals(activity.prefs.getString("prefs_str_selectpoll", ""))) {
            return;
        }
        activity.requestOrderUpdates();
        Intent heartbeat = new Intent("com.quasarel.simple.service.alarm_heartbeat_action");
        heartbeat.setPackage(activity.getPackageName());
        activity.startService(heartbeat);
    }
}
