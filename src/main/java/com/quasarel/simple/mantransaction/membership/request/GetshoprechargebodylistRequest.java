/*
 * Carries the filters for a shop recharge body-list query: merchantcardid, a starttime/endtime
 * pair, and p. The constructor fills supplierid and shopid from wwtPrefs, reading shopid from the
 * prefs_str_storeid key and using "" when a key is missing. Setters exist for every field,
 * including both ids, so the caller may replace the preference values. Unset fields remain null.
 */
package com.quasarel.simple.mantransaction.membership.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseRequest;

public class GetshoprechargebodylistRequest extends BaseRequest {

	@Expose
	private String endtime;
	@Expose
	private String supplierid;
	@Expose
	private String merchantcardid;
	@Expose
	private String starttime;
	@Expose
	private String p;
	@Expose
	private String shopid;

	public GetshoprechargebodylistRequest(Context context) {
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

	/**
	 * Time bounds are stored as given, so no parsing or ordering check happens here.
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

	public String getMerchantcardid() {
		return merchantcardid;
	}

	public void setMerchantcardid(String merchantcardid) {
		this.merchantcardid = merchantcardid;
	}

	public String getP() {
		return p;
	}

	public void setP(String p) {
		this.p = p;
	}

}
