package com.quasarel.simple;

import android.view.View;

import com.quasarel.simple.view.PublicDialog;

/**
 * “退款权限已关闭”提示的“我知道了”：关闭提示
 */
class RefundAlertListener implements View.OnClickListener {

	private final PublicDialog dialog;

	RefundAlertListener(MobileBuyOrderDetail detail, PublicDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
