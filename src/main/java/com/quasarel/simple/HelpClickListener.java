package com.quasarel.simple;

import android.view.View;

/**
 * 提现页面的帮助图标：打开提现帮助
 */
class HelpClickListener implements View.OnClickListener {

	private final WithdrawHostActivity activity;

	HelpClickListener(WithdrawHostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		WithdrawHostActivity.openHelp(activity);
	}
}
