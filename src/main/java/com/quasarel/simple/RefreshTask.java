package com.quasarel.simple;

/**
 * 倒计时：等一秒后发 RETIME
 */
class RefreshTask implements Runnable {

	private final MobileBuyOrderDetail detail;

	RefreshTask(MobileBuyOrderDetail detail) {
		this.detail = detail;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			return;
		}
		detail.detailHandler.sendEmptyMessage(DetailHandler.RETIME);
	}
}
