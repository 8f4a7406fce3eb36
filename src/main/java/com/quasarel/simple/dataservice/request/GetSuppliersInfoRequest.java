package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

/**
 * 获取商户的提现汇总（未结算、已结算、结算中金额）
 */
public class GetSuppliersInfoRequest extends BaseRequest {

	@Expose
	private String type;

	@Expose
	private String id;

	public GetSuppliersInfoRequest(Context context) {
		super(context);
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setId(String id) {
		this.id = id;
	}
}
