package com.quasarel.simple;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.quasarel.simple.dataservice.response.CheckPerSupplierUpdateResponse;
import com.quasarel.simple.mantransaction.main.BaseActivity;
import com.quasarel.simple.mantransaction.main.SupplierInfoInputActivity;
import com.quasarel.simple.mantransaction.main.WebActivity;
import com.quasarel.simple.utils.Prefs;
import com.quasarel.simple.utils.Tools;
import com.quasarel.simple.view.PublicDialog;

/**
 * “去升级”：关闭提示后打开升级页面。服务端给了网页地址（且不是 supplierinfo）时打开网页，
 * 否则打开商户信息填写页面
 */
class GoUpgradeListener implements View.OnClickListener {

	private final BaseActivity activity;
	private final PublicDialog dialog;
	private final CheckPerSupplierUpdateResponse response;
	private final String redirecturl;

	GoUpgradeListener(BaseActivity activity, PublicDialog dialog, CheckPerSupplierUpdateResponse response,
			String redirecturl) {
		this.activity = activity;
		this.dialog = dialog;
		this.response = response;
		this.redirecturl = redirecturl;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		openUpgrade(activity, response, redirecturl);
	}

	static void openUpgrade(BaseActivity activity, CheckPerSupplierUpdateResponse response, String redirecturl) {
		if (!TextUtils.isEmpty(redirecturl) && !"supplierinfo".equals(redirecturl)) {
			Intent intent = new Intent(activity, WebActivity.class);
			intent.putExtra("url", Tools.genUrlWithParam(redirecturl, "shsid",
					Prefs.from(activity).sp().getString("prefs_str_sessionid", "")));
			activity.startActivity(intent);
		} else {
			Intent intent = new Intent(activity, SupplierInfoInputActivity.class);
			intent.putExtra("from", "from_upgrade");
			intent.putExtra("update_type", response.getUpdatetype());
			intent.putExtra("redirect_url", redirecturl);
			activity.startActivity(intent);
		}
	}
}
