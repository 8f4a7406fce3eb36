package com.quasarel.simple;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 心跳广播：检查订单轮询是否超时未执行
 */
class HeartbeatReceiver extends BroadcastReceiver {

    private final TabMainActivity activity;

    HeartbeatReceiver(TabMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        TabMainActivity.checkPollTimeout(activity);
    }
}
