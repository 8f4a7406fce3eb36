/*
 * Carries a supplier id for the command "getisvscanshoplist". The field is declared before the
 * constructor but has no initializer, so it starts null.
 */
package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

public class GetIsvScanShopListRequest extends BaseRequest {

	@Expose
	private String supplierid;

	public GetIsvScanShopListRequest(Context context) {
		super(context);
	}

	public String getSupplierid() {
		return supplierid;
	}

	public void setSupplierid(String supplierid) {
		this.supplierid = supplierid;
	}

}
