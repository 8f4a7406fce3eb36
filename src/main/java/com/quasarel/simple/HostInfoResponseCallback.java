package com.quasarel.simple;

import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.response.GetSuppliersInfoResponse;

/**
 * 提现汇总的返回
 */
class HostInfoResponseCallback extends ResponseListener<GetSuppliersInfoResponse> {

	private final WithdrawHostActivity activity;

	HostInfoResponseCallback(WithdrawHostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(GetSuppliersInfoResponse response) {
		WithdrawHostActivity.handleResponse(activity, response);
	}
}
