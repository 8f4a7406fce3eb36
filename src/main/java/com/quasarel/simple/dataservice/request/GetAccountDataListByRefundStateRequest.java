/*
 * Carries the p, shopid, cashname and state values for the command
 * "getaccountdatalistbyrefundstate". The constructor sets none of them, so each is null until its
 * setter is called.
 */
package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

public class GetAccountDataListByRefundStateRequest extends BaseRequest {

	public GetAccountDataListByRefundStateRequest(Context context) {
		super(context);
	}

	@Expose
	private String p;
	/**
	 * Unlike BaseInfoRequest, this is not read from the stored store id; the caller supplies it.
	 */
	@Expose
	private String shopid;
	@Expose
	private String cashname;
	@Expose
	private String state;

	public String getP() {
		return p;
	}


	public void setP(String p) {
		this.p = p;
	}


	public String getShopid() {
		return shopid;
	}


	public void setShopid(String shopid) {
		this.shopid = shopid;
	}


	public String getCashname() {
		return cashname;
	}


	public void setCashname(String cashname) {
		this.cashname = cashname;
	}


	public String getState() {
		return state;
	}


	public void setState(String state) {
		this.state = state;
	}

}
