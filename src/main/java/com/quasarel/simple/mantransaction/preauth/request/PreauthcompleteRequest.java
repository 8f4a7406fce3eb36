/*
 * Request body with caller-set roomnum, ordid, freeze and money strings, plus supplier and shop
 * ids read once from "wwtPrefs" during construction.
 */
package com.quasarel.simple.mantransaction.preauth.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseRequest;

public class PreauthcompleteRequest extends BaseRequest {
	@Expose
	private String roomnum;
	@Expose
	private String ordid;
	@Expose
	private String freeze;
	/**
	 * money is held as a String, so no numeric format or range is checked here.
	 */
	@Expose
	private String money;

	/**
	 * These two ids have no accessors; only the constructor assigns them, and Gson reads them
	 * reflectively.
	 */
	@Expose
	private String supplierid;
	@Expose
	private String shopid;

	public PreauthcompleteRequest(Context context) {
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

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

}
