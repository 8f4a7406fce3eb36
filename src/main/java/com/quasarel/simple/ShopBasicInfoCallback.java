package com.quasarel.simple;

import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.response.GetShopBasicInfoResponse;

/**
 * 门店基本信息的返回
 */
class ShopBasicInfoCallback extends ResponseListener<GetShopBasicInfoResponse> {

	private final ShopDetailActivity activity;

	ShopBasicInfoCallback(ShopDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(GetShopBasicInfoResponse response) {
		ShopDetailActivity.onShopBasicInfoResponse(activity, response);
	}
}
