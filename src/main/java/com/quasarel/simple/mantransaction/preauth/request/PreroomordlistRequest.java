/*
 * Request body with a caller-set roomnum plus supplier and shop ids read once from "wwtPrefs" by
 * the constructor.
 */
package com.quasarel.simple.mantransaction.preauth.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseRequest;

public class PreroomordlistRequest extends BaseRequest {
	@Expose
	private String roomnum;

	/**
	 * These ids have no accessors; only the constructor sets them, and Gson reads them
	 * reflectively.
	 */
	@Expose
	private String supplierid;
	@Expose
	private String shopid;

	public PreroomordlistRequest(Context context) {
		super(context);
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

}
