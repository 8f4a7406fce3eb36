package com.quasarel.simple;

import android.view.View;

/**
 * 门店营销活动页面的返回按钮
 */
class ShopActivityListBackListener implements View.OnClickListener {

	private final ShopActivityListActivity activity;

	ShopActivityListBackListener(ShopActivityListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
