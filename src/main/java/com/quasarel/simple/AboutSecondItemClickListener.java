package com.quasarel.simple;

import android.content.Intent;
import android.view.View;

import com.quasarel.simple.mantransaction.main.WebActivity;
import com.quasarel.simple.utils.Config;

/**
 * 关于页面第二项：打开帮助中心
 */
class AboutSecondItemClickListener implements View.OnClickListener {

	private final AboutActivity activity;

	AboutSecondItemClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, WebActivity.class);
		intent.putExtra("url", Config.HELP_CENTER_URL_PRODUCTION);
		intent.putExtra("title", "帮助中心");
		activity.startActivity(intent);
	}
}
