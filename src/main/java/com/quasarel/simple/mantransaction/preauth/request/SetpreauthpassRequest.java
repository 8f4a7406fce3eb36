/*
 * Request body with caller-set pass, vericode and mobile strings, plus supplier and shop ids read
 * from "wwtPrefs" once in the constructor.
 */
package com.quasarel.simple.mantransaction.preauth.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseRequest;

public class SetpreauthpassRequest extends BaseRequest {
	/**
	 * All three caller fields stay null until set, and nothing here checks that any were supplied.
	 */
	@Expose
	private String pass;
	@Expose
	private String vericode;
	@Expose
	private String mobile;

	/**
	 * No accessors; these are set only at construction, with "" for an absent key.
	 */
	@Expose
	private String supplierid;
	@Expose
	private String shopid;

	public SetpreauthpassRequest(Context context) {
		super(context);
		sp = context.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
		supplierid = sp.getString("prefs_str_supplierid", "");
		shopid = sp.getString("prefs_str_storeid", "");
	}

	public String getPass() {
		return pass;
	}

	public void setPass(String pass) {
		this.pass = pass;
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

}
