package com.quasarel.simple;

import android.view.View;

/**
 * 提现页面的返回按钮
 */
class WithdrawHostBackClickListener implements View.OnClickListener {

	private final WithdrawHostActivity activity;

	WithdrawHostBackClickListener(WithdrawHostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
