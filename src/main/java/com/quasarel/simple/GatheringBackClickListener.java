package com.quasarel.simple;

import android.view.View;

/**
 * 收款页面的返回按钮
 */
class GatheringBackClickListener implements View.OnClickListener {

	private final GatheringActivity activity;

	GatheringBackClickListener(GatheringActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
