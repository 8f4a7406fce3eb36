package com.quasarel.simple;

/**
 * 轮询间隔到达：开始一次订单状态查询
 */
class CountdownTask implements Runnable {

	private final MobileBuyOrderDetail detail;

	CountdownTask(MobileBuyOrderDetail detail) {
		this.detail = detail;
	}

	@Override
	public void run() {
		detail.startPollThread();
	}
}
