package com.quasarel.simple;

/**
 * 页面恢复后再次让金额输入框取得焦点，并用数字键盘输入金额
 */
class RefocusRunnable implements Runnable {

    private final GatheringActivity activity;

    RefocusRunnable(GatheringActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isResumed) {
            activity.priceInput.requestFocus();
            if (activity.shareDialog != null) {
                activity.shareDialog.show(activity.priceInput);
            }
        }
    }
}
