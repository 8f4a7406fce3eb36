/*
 * Request body with six caller-set strings (roomnum, ordid, freeze, vericode, mobile, pass) plus
 * supplier and shop ids taken from "wwtPrefs" at construction.
 */
package com.quasarel.simple.mantransaction.preauth.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseRequest;

public class PreauthrevokeRequest extends BaseRequest {
	@Expose
	private String roomnum;
	@Expose
	private String ordid;
	@Expose
	private String freeze;
	/**
	 * vericode, mobile and pass are independent fields, and nothing here requires them to be set
	 * together or checks their format.
	 */
	@Expose
	private String vericode;
	@Expose
	private String mobile;
	@Expose
	private String pass;

	/**
	 * Only the constructor sets these, and with no accessors callers can neither read nor override
	 * them.
	 */
	@Expose
	private String supplierid;
	@Expose
	private String shopid;

	public PreauthrevokeRequest(Context context) {
		super(context);
		sp = context.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
		// A missing key yields "" instead of null.
		supplierid = sp.getString("prefs_str_supplierid", "");
		shopid = sp.getString("prefs_str_storeid", "");
	}

	public String getRoomnum() {
		return roomnum;
	}

	public void setRoomnum(String roomnum) {
		this.roomnum = roomnum;
	}

	public String getOrdid() {
		return ordid;
	}

	public void setOrdid(String ordid) {
		this.ordid = ordid;
	}

	public String getFreeze() {
		return freeze;
	}

	public void setFreeze(String freeze) {
		this.freeze = freeze;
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

	public String getPass() {
		return pass;
	}

	public void setPass(String pass) {
		this.pass = pass;
	}

}
