/*
 * Builds the request for the merchant card management list. supplierid and shopid are snapshot
 * from wwtPrefs at construction, with shopid read from prefs_str_storeid and "" used when a key is
 * absent. Unlike the create and single-card requests, this class has setters that let the caller
 * replace both values afterwards.
 */
package com.quasarel.simple.mantransaction.membership.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseRequest;

public class GetmerchantcardmanagelistRequest extends BaseRequest {

	/**
	 * p gets no default here, so it stays null unless setP is called.
	 */
	@Expose
	private String p;
	@Expose
	private String supplierid;
	@Expose
	private String shopid;

	public GetmerchantcardmanagelistRequest(Context context) {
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

	public String getP() {
		return p;
	}

	public void setP(String p) {
		this.p = p;
	}

}
