/*
 * Request body with five caller-set strings (deviceid, postype, roomnum, freeze, authcode) plus
 * supplier and shop ids taken from "wwtPrefs" at construction.
 */
package com.quasarel.simple.mantransaction.preauth.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseRequest;

public class PreauthRequest extends BaseRequest {
	@Expose
	private String deviceid;
	@Expose
	private String postype;
	@Expose
	private String roomnum;
	@Expose
	private String freeze;
	@Expose
	private String authcode;

	/**
	 * supplierid and shopid have no getters or setters; only the constructor sets them, and only
	 * Gson sees them, since it reads private fields reflectively.
	 */
	@Expose
	private String supplierid;
	@Expose
	private String shopid;

	public PreauthRequest(Context context) {
		super(context);
		// Both ids default to "" when the key is absent, and shopid reads the "prefs_str_storeid"
		// key.
		sp = context.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
		supplierid = sp.getString("prefs_str_supplierid", "");
		shopid = sp.getString("prefs_str_storeid", "");
	}

	public String getRoomnum() {
		return roomnum;
	}

	public void setRoomnum(String roomnum) {
		this.roomnum = roomnum;
	}

	public String getFreeze() {
		return freeze;
	}

	public void setFreeze(String freeze) {
		this.freeze = freeze;
	}

	public String getAuthcode() {
		return authcode;
	}

	public void setAuthcode(String authcode) {
		this.authcode = authcode;
	}

	public String getDeviceid() {
		return deviceid;
	}

	public void setDeviceid(String deviceid) {
		this.deviceid = deviceid;
	}

	public String getPostype() {
		return postype;
	}

	public void setPostype(String postype) {
		this.postype = postype;
	}

}
