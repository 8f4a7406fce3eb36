package com.quasarel.simple;

import android.view.View;

/**
 * 点验证码图片：换一张
 */
class RefreshCodeListener implements View.OnClickListener {

	private final MobileBuyOrderDetail detail;

	RefreshCodeListener(MobileBuyOrderDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onClick(View v) {
		detail.refreshVerifyCode();
	}
}
