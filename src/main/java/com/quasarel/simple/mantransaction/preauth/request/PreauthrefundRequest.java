/*
 * Request body with a single caller-set ordid plus supplier and shop ids read from "wwtPrefs"
 * once, in the constructor.
 */
package com.quasarel.simple.mantransaction.preauth.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseRequest;

public class PreauthrefundRequest extends BaseRequest {
	@Expose
	private String ordid;

	/**
	 * No accessors exist for these ids; they are fixed at construction and visible only to Gson.
	 */
	@Expose
	private String supplierid;
	@Expose
	private String shopid;

	public PreauthrefundRequest(Context context) {
		super(context);
		sp = context.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
		supplierid = sp.getString("prefs_str_supplierid", "");
		shopid = sp.getString("prefs_str_storeid", "");
	}

	public String getOrdid() {
		return ordid;
	}

	public void setOrdid(String ordid) {
		this.ordid = ordid;
	}
}
