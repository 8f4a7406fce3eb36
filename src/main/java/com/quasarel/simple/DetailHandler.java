package com.quasarel.simple;

import android.os.Handler;
import android.os.Message;

/**
 * 交易码页面的主线程消息：HEART_RESP 是轮询到的订单状态（状态变了就重新取详情，否则排下一次轮询），
 * RETIME 是倒计时每秒一次（到 0 时重新取详情）。订单已到终态（1、2、3、5~9）后不再处理
 */
class DetailHandler extends Handler {

	static final int HEART_RESP = 1;
	static final int RETIME = 3;

	private final MobileBuyOrderDetail detail;

	DetailHandler(MobileBuyOrderDetail detail) {
		this.detail = detail;
	}

	@Override
	public void handleMessage(Message msg) {
		String current = detail.orderStatus;
		if ("1".equals(current) || "2".equals(current) || "3".equals(current) || "5".equals(current)
				|| "6".equals(current) || "7".equals(current) || "8".equals(current) || "9".equals(current)) {
			return;
		}
		if (msg.what == HEART_RESP) {
			String status = msg.getData().getString("status");
			if (status != null && !status.equals(current)) {
				if (!detail.paused) {
					synchronized (detail.timerLock) {
						if (detail.countdownRunnable != null) {
							detail.uiHandler.removeCallbacks(detail.countdownRunnable);
						}
						MobileBuyOrderDetail.clearCountdownRunnable(detail);
					}
				}
				detail.requestOrderDetail();
			} else if (!detail.paused) {
				detail.scheduleCountdown();
			}
			if (status != null) {
				detail.orderStatus = status;
			}
		} else if (msg.what == RETIME) {
			if (detail.destroyed) {
				return;
			}
			detail.countdownSeconds--;
			if (detail.countdownSeconds < 0) {
				detail.countdownSeconds = 0;
			}
			detail.showCountdown(String.valueOf(detail.countdownSeconds));
			if (detail.countdownSeconds > 0) {
				detail.startRefreshThread();
			} else {
				detail.requestOrderDetail();
			}
		}
	}
}
