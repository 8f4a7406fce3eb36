package com.quasarel.simple;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 订单拉取设置改变后，若轮询已停下则重新开始
 */
class OrderSettingReceiver extends BroadcastReceiver {

    private final TabMainActivity activity;

    OrderSettingReceiver(TabMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        TabMainActivity.checkPollTimeout(activity);
    }
}
