package com.quasarel.simple;

import android.view.View;

/**
 * 代金券填写页面的返回按钮
 */
class BackClickListener implements View.OnClickListener {

	private final FillinVouchersActivity activity;

	BackClickListener(FillinVouchersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
