package com.quasarel.simple;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 切换到广播中 index 指定的选项卡
 */
class TabSwitchReceiver extends BroadcastReceiver {

    private final TabMainActivity activity;

    TabSwitchReceiver(TabMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.selectTab(intent.getIntExtra("index", -1));
    }
}
