package com.quasarel.simple;

import android.content.Intent;
import android.util.Log;

import com.quasarel.simple.utils.Tools;

/**
 * 后台线程：注册推送、启动语音播报服务，调试模式下另启动调试客户端
 */
class BackgroundTask implements Runnable {

    private final TabMainActivity activity;

    BackgroundTask(TabMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            if (activity.isFinishing()) {
                return;
            }
            Tools.initXGPush(activity);
            Intent service = new Intent("com.quasarel.simple.service.ttsplayer_action");
            service.setPackage(activity.getPackageName());
            activity.startService(service);
            TabMainActivity.startClientIfDebug(activity);
        } catch (Exception e) {
            Log.e("BackgroundTask", "background init failed", e);
        }
    }
}
