package com.quasarel.simple;

import android.view.View;

/**
 * 地图选址页面的返回按钮
 */
class AddressMapBackClickListener implements View.OnClickListener {

	private final AddressMapActivity activity;

	AddressMapBackClickListener(AddressMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
