package com.quasarel.simple;

import android.view.View;

import com.quasarel.simple.view.PublicDialog;

/**
 * “个人版不能新增门店”提示的“我知道了”：关闭提示
 */
class UpgradeNoticeListener implements View.OnClickListener {

	private final PublicDialog dialog;

	UpgradeNoticeListener(HostManageSupplierActivity activity, PublicDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
