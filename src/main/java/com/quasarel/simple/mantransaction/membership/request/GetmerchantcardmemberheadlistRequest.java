/*
 * Carries the filters for the member head-list query of one merchant card. These are the card id
 * plus a starttime/endtime pair, and unlike the body-list request there is no p. supplierid and
 * shopid start from wwtPrefs (shopid under prefs_str_storeid, "" if missing), and setters can
 * override them. The remaining fields stay null until set.
 */
package com.quasarel.simple.mantransaction.membership.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseRequest;

public class GetmerchantcardmemberheadlistRequest extends BaseRequest {

	@Expose
	private String endtime;
	@Expose
	private String merchantcardid;
	@Expose
	private String supplierid;
	@Expose
	private String starttime;
	@Expose
	private String shopid;

	public GetmerchantcardmemberheadlistRequest(Context context) {
		super(context);
		this.sp = context.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
		this.supplierid = this.sp.getString("prefs_str_supplierid", "");
		this.shopid = this.sp.getString("prefs_str_storeid", "");
	}

	public String getSupplierid() {
		return supplierid;
	}

	public void setSupplierid(String supplierid) {
		this.supplierid = supplierid;
	}

	public String getShopid() {
		return shopid;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public String getMerchantcardid() {
		return merchantcardid;
	}

	public void setMerchantcardid(String merchantcardid) {
		this.merchantcardid = merchantcardid;
	}

	/**
	 * starttime and endtime are free-form strings, so their format is not validated here.
	 */
	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

}
