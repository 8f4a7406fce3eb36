package com.quasarel.simple;

import android.view.View;

import com.quasarel.simple.view.PublicDialog;

/**
 * “已升级到企业版”提示的“我知道了”：关闭提示
 */
class UpgradedHintListener implements View.OnClickListener {

	private final PublicDialog dialog;

	UpgradedHintListener(SupplierShopManageActivity activity, PublicDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
