package com.quasarel.simple;

/**
 * 启动后延迟执行：启动后台任务
 */
class DeferredStartTask implements Runnable {

    private final TabMainActivity activity;

    DeferredStartTask(TabMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        TabMainActivity.startBackgroundTask(activity);
    }
}
