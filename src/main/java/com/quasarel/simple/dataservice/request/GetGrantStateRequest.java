/*
 * Carries only a supplier id, left null until setSupplierid runs, for the command "getgrantstate"
 * derived from the class name.
 */
package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

public class GetGrantStateRequest extends BaseRequest {

	public GetGrantStateRequest(Context context) {
		super(context);
	}

	@Expose
	private String supplierid;

	public String getSupplierid() {
		return supplierid;
	}

	public void setSupplierid(String supplierid) {
		this.supplierid = supplierid;
	}

}
