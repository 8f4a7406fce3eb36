/*
 * Carries supplier and activity ids for the command "couponrecordsel". Unlike BaseInfoRequest it
 * reads nothing from preferences, so the caller must set both or they stay null.
 */
package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

public class CouponRecordSelRequest extends BaseRequest {

	public CouponRecordSelRequest(Context context) {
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
