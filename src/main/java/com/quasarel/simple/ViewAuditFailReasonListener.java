package com.quasarel.simple;

import android.view.View;

import com.quasarel.simple.dataservice.response.CheckPerSupplierUpdateResponse;
import com.quasarel.simple.view.PublicDialog;

/**
 * “企业版信息审核失败”提示的“查看原因”：关闭提示后打开服务端指定的页面查看失败原因并重新提交
 */
class ViewAuditFailReasonListener implements View.OnClickListener {

	private final HostManageSupplierActivity activity;
	private final PublicDialog dialog;
	private final CheckPerSupplierUpdateResponse response;
	private final String redirecturl;

	ViewAuditFailReasonListener(HostManageSupplierActivity activity, PublicDialog dialog, CheckPerSupplierUpdateResponse response,
			String redirecturl) {
		this.activity = activity;
		this.dialog = dialog;
		this.response = response;
		this.redirecturl = redirecturl;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		GoUpgradeListener.openUpgrade(activity, response, redirecturl);
	}
}
