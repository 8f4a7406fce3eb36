/*
 * Request body with caller-set roomnum, ordid, freeze and pass strings, plus supplier and shop ids
 * that the constructor reads from "wwtPrefs".
 */
package com.quasarel.simple.mantransaction.preauth.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseRequest;

public class PreauthconfirmRequest extends BaseRequest {
	@Expose
	private String roomnum;
	@Expose
	private String ordid;
	@Expose
	private String freeze;
	@Expose
	private String pass;

	@Expose
	private String supplierid;
	@Expose
	private String shopid;

	public PreauthconfirmRequest(Context context) {
		super(context);
		sp = context.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
		// An unset preference key gives an empty id rather than null; shopid uses the store-id
		// key.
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

	public String getPass() {
		return pass;
	}

	public void setPass(String pass) {
		this.pass = pass;
	}

}
