package com.quasarel.simple;

import android.os.Handler;
import android.os.Message;

/**
 * 轮询间隔到达（消息 1001）后再次请求订单更新
 */
class DelayedPollHandler extends Handler {

    private final TabMainActivity activity;

    DelayedPollHandler(TabMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.isFinishing()) {
            return;
        }
        if (msg.what == 1001) {
            activity.pollReady = false;
            activity.requestOrderUpdates();
        }
    }
}
