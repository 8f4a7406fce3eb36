/*
 * Carries a supplier id and a state value for the command "getcouponlist". Neither is read from
 * preferences, so both are null until set.
 */
package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

public class GetCouponListRequest extends BaseRequest {

	public GetCouponListRequest(Context context) {
		super(context);
	}

	@Expose
	private String supplierid;
	@Expose
	private String state;

	public String getSupplierid() {
		return supplierid;
	}

	public void setSupplierid(String supplierid) {
		this.supplierid = supplierid;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

}
