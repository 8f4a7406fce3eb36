/*
 * Request body pairing caller-set mshopid and opt values with supplier and shop ids taken from
 * "wwtPrefs" in the constructor; only mshopid and opt have setters.
 */
package com.quasarel.simple.mantransaction.preauth.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseRequest;

public class OptpreswitchRequest extends BaseRequest {
	@Expose
	private String mshopid;
	@Expose
	private String opt;
	@Expose
	private String supplierid;
	@Expose
	private String shopid;

	public OptpreswitchRequest(Context context) {
		super(context);
		// The ids are copied at construction, so a later preference change needs a new request
		// object; an absent key gives "".
		sp = context.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
		supplierid = sp.getString("prefs_str_supplierid", "");
		shopid = sp.getString("prefs_str_storeid", "");
	}

	public String getOpt() {
		return opt;
	}

	public void setOpt(String opt) {
		this.opt = opt;
	}

	public String getMshopid() {
		return mshopid;
	}

	public void setMshopid(String mshopid) {
		this.mshopid = mshopid;
	}

	public String getSupplierid() {
		return supplierid;
	}

	public String getShopid() {
		return shopid;
	}
}
