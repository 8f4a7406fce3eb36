package com.quasarel.simple;

/**
 * 启动后延迟执行：把媒体音量调到最大，保证订单语音播报能听到
 */
class DeferredInitTask implements Runnable {

    private final TabMainActivity activity;

    DeferredInitTask(TabMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        TabMainActivity.maximizeMusicVolume(activity);
    }
}
