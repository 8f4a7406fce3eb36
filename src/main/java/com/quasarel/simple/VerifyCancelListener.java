package com.quasarel.simple;

import android.view.View;

import com.quasarel.simple.view.VerifyCodeDialog;

/**
 * 退款验证码对话框的“取消”：关闭对话框，不退款
 */
class VerifyCancelListener implements View.OnClickListener {

	private final VerifyCodeDialog dialog;

	VerifyCancelListener(MobileBuyOrderDetail detail, VerifyCodeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
