/*
 * Describes a member body-list query for one merchant card. It narrows by merchantcardid and a
 * starttime/endtime pair and also carries p. The constructor seeds supplierid and shopid from
 * wwtPrefs, with shopid taken from prefs_str_storeid. All other fields start null. Every field is
 * a plain String with a setter, so the caller is responsible for date format and for starttime not
 * following endtime.
 */
package com.quasarel.simple.mantransaction.membership.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseRequest;

public class GetmerchantcardmemberbodylistRequest extends BaseRequest {

	@Expose
	private String endtime;
	@Expose
	private String merchantcardid;
	@Expose
	private String supplierid;
	@Expose
	private String starttime;
	@Expose
	private String p;
	@Expose
	private String shopid;

	public GetmerchantcardmemberbodylistRequest(Context context) {
		super(context);
		this.sp = context.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
		this.supplierid = this.sp.getString("prefs_str_supplierid", "");
		this.shopid = this.sp.getString("prefs_str_storeid", "");
	}

	public String getSupplierid() {
		return supplierid;
	}

	/**
	 * Replaces the value read from preferences in the constructor. Calling it again later simply
	 * overwrites it.
	 */
	public void setSupplierid(String supplierid) {
		this.supplierid = supplierid;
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

	public String getMerchantcardid() {
		return merchantcardid;
	}

	public void setMerchantcardid(String merchantcardid) {
		this.merchantcardid = merchantcardid;
	}

	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	/**
	 * No check ties endtime to starttime, so the caller must make sure the range is consistent.
	 */
	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

}
