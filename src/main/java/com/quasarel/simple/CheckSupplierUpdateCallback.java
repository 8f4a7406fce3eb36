package com.quasarel.simple;

import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.response.CheckPerSupplierUpdateResponse;

/**
 * 个人商户升级检查的返回
 */
class CheckSupplierUpdateCallback extends ResponseListener<CheckPerSupplierUpdateResponse> {

	private final HostManageSupplierActivity activity;

	CheckSupplierUpdateCallback(HostManageSupplierActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(CheckPerSupplierUpdateResponse response) {
		HostManageSupplierActivity.handleCheckUpdateResponse(activity, response);
	}
}
