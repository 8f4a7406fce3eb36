/*
 * Builds a request body like the supplier check request, with an added bank name. The supplier and
 * store ids come from "wwtPrefs" at construction, and the caller supplies the bank name afterwards
 * through its setter.
 */
package com.quasarel.simple.mantransaction.regauth.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseRequest;

public class GbankcodeRequest extends BaseRequest {

	public GbankcodeRequest(Context context) {
		super(context);
		sp = context.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
		supplierid = sp.getString("prefs_str_supplierid", "");
		shopid = sp.getString("prefs_str_storeid", "");
	}

	@Expose
	private String supplierid;
	@Expose
	private String shopid;
	/**
	 * The constructor never sets this field, so it stays null until setBankname is called.
	 */
	@Expose
	private String bankname;

	public String getSupplierid() {
		return supplierid;
	}

	public String getShopid() {
		return shopid;
	}

	public String getBankname() {
		return bankname;
	}

	public void setBankname(String bankname) {
		this.bankname = bankname;
	}

}
