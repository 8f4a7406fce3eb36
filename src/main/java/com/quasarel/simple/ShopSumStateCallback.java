package com.quasarel.simple;

import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.response.GetShopSumStateResponse;

/**
 * 门店营业状态汇总的返回
 */
class ShopSumStateCallback extends ResponseListener<GetShopSumStateResponse> {

	private final SupplierShopManageActivity activity;

	ShopSumStateCallback(SupplierShopManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(GetShopSumStateResponse response) {
		SupplierShopManageActivity.handleShopSumStateResponse(activity, response);
	}
}
