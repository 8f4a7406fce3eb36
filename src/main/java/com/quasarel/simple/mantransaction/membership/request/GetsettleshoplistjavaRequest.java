/*
 * Requests the settlement shop list. supplierid and shopid are read from wwtPrefs in the
 * constructor and cannot be changed afterwards. p is the only value the caller sets.
 */
package com.quasarel.simple.mantransaction.membership.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseRequest;

public class GetsettleshoplistjavaRequest extends BaseRequest {
	/**
	 * p starts null and gets no default, so it is only filled once setP is called.
	 */
	@Expose
	private String p;
	@Expose
	private String supplierid;
	@Expose
	private String shopid;

	public GetsettleshoplistjavaRequest(Context context) {
		super(context);
		this.sp = context.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
		this.supplierid = this.sp.getString("prefs_str_supplierid", "");
		this.shopid = this.sp.getString("prefs_str_storeid", "");
	}

	public String getP() {
		return p;
	}

	public void setP(String p) {
		this.p = p;
	}

}
