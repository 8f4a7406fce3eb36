/*
 * Carries supplier, activity and shop ids plus p for the command "getactiveuseorder". None of
 * these is pre-filled from preferences, so the caller sets each one.
 */
package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

public class GetActiveUseOrderRequest extends BaseRequest {

	public GetActiveUseOrderRequest(Context context) {
		super(context);
	}

	@Expose
	private String supplierid;
	@Expose
	private String activityid;
	/**
	 * Left null unless set, since this class does not copy prefs_str_storeid the way
	 * GetMonthOptOrderListRequest does.
	 */
	@Expose
	private String shopid;
	@Expose
	private String p;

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

	public String getShopid() {
		return shopid;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public String getP() {
		return p;
	}

	public void setP(String p) {
		this.p = p;
	}

}
