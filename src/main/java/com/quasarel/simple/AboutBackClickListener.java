package com.quasarel.simple;

import android.view.View;

/**
 * 关于页面的返回按钮
 */
class AboutBackClickListener implements View.OnClickListener {

	private final AboutActivity activity;

	AboutBackClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
