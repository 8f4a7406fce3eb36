/*
 * Request body with five caller-set strings (mobile, vericode, autodays, numjson, mshopid) plus
 * read-only supplier and shop ids loaded from "wwtPrefs" in the constructor.
 */
package com.quasarel.simple.mantransaction.preauth.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseRequest;

public class PreronumRequest extends BaseRequest {
	@Expose
	private String mobile;
	@Expose
	private String vericode;
	/**
	 * autodays is a String, so any number it holds is neither parsed nor range-checked here.
	 */
	@Expose
	private String autodays;
	/**
	 * Gson writes numjson as a quoted string, so any JSON inside it is escaped, not nested, in the
	 * output.
	 */
	@Expose
	private String numjson;
	@Expose
	private String mshopid;
	@Expose
	private String supplierid;
	@Expose
	private String shopid;

	public PreronumRequest(Context context) {
		super(context);
		sp = context.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
		// An absent key gives "", and the values are fixed at construction.
		supplierid = sp.getString("prefs_str_supplierid", "");
		shopid = sp.getString("prefs_str_storeid", "");
	}
	public String getMshopid() {
		return mshopid;
	}
	public void setMshopid(String mshopid) {
		this.mshopid = mshopid;
	}
	public String getNumjson() {
		return numjson;
	}
	public void setNumjson(String numjson) {
		this.numjson = numjson;
	}
	public String getAutodays() {
		return autodays;
	}
	public void setAutodays(String autodays) {
		this.autodays = autodays;
	}
	public String getVericode() {
		return vericode;
	}
	public void setVericode(String vericode) {
		this.vericode = vericode;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getSupplierid() {
		return supplierid;
	}
	public String getShopid() {
		return shopid;
	}
}
