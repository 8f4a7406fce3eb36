package com.quasarel.simple;

import android.view.View;

/**
 * 创建营销活动页面的返回按钮
 */
class CampaignBackListener implements View.OnClickListener {

	private final CampaignActivity activity;

	CampaignBackListener(CampaignActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
