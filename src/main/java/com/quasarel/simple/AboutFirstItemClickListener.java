package com.quasarel.simple;

import android.content.Intent;
import android.view.View;

import com.quasarel.simple.mantransaction.main.WebActivity;

/**
 * 关于页面第一项：打开登录时下发的服务协议页面（未下发地址时不响应）
 */
class AboutFirstItemClickListener implements View.OnClickListener {

	private final AboutActivity activity;

	AboutFirstItemClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String url = activity.getSharedPreferences("wwtPrefs", AboutActivity.MODE_PRIVATE)
				.getString("prefs_str_supplierprotocolurl", "");
		if (url.length() > 0) {
			Intent intent = new Intent(activity, WebActivity.class);
			intent.putExtra("url", url);
			intent.putExtra("title", "服务协议");
			activity.startActivity(intent);
		}
	}
}
