package com.quasarel.simple;

import android.view.View;

import com.quasarel.simple.view.PublicDialog;

/**
 * “企业版信息审核中”提示的“我知道了”：关闭提示
 */
class AuditingHintListener implements View.OnClickListener {

	private final PublicDialog dialog;

	AuditingHintListener(SupplierShopManageActivity activity, PublicDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
