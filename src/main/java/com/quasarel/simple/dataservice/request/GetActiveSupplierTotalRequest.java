/*
 * Carries supplier and activity ids for the command "getactivesuppliertotal". Because the command
 * comes from the class name, renaming this class changes the cmd value.
 */
package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

public class GetActiveSupplierTotalRequest extends BaseRequest {

	public GetActiveSupplierTotalRequest(Context context) {
		super(context);
	}

	@Expose
	private String supplierid;
	@Expose
	private String activityid;

	public String getSupplierid() {
		return supplierid;
	}

	public void setSupplierid(String supplierid) {
		this.supplierid = supplierid;
	}

	public String getActivityid() {
		return activityid;
	}

	public void setActivityid(String activityid) {
		this.activityid = activityid;
	}

}
