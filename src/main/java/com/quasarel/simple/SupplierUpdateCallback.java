package com.quasarel.simple;

import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.response.CheckPerSupplierUpdateResponse;

/**
 * 个人商户升级检查的返回
 */
class SupplierUpdateCallback extends ResponseListener<CheckPerSupplierUpdateResponse> {

	private final SupplierShopManageActivity activity;

	SupplierUpdateCallback(SupplierShopManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(CheckPerSupplierUpdateResponse response) {
		SupplierShopManageActivity.handleCheckUpdateResponse(activity, response);
	}
}
