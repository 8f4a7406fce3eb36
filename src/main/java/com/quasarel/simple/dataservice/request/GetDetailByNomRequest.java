/*
 * Carries nine strings set by the caller for the command "getdetailbynom": supplier, shop and
 * account ids, pay channel, time, status, p, payment type and jiesuanid. The constructor fills
 * only the inherited fields, so each of these stays null until its setter runs, and nothing here
 * checks or formats them.
 */
package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

public class GetDetailByNomRequest extends BaseRequest {

	public GetDetailByNomRequest(Context context) {
		super(context);
	}

	/**
	 * Unlike in BaseInfoRequest, this is not seeded from prefs_str_supplierid.
	 */
	@Expose
	private String supplierid;
	/**
	 * Likewise, this is not seeded from prefs_str_storeid.
	 */
	@Expose
	private String shopid;
	@Expose
	private String accountid;
	@Expose
	private String paychannel;
	/**
	 * Held as an opaque String; this class applies or checks no date format.
	 */
	@Expose
	private String time;
	@Expose
	private String status;
	@Expose
	private String p;
	@Expose
	private String paymenttype;
	@Expose
	private String jiesuanid;

	public String getSupplierid() {
		return supplierid;
	}

	public void setSupplierid(String supplierid) {
		this.supplierid = supplierid;
	}

	public String getShopid() {
		return shopid;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public String getAccountid() {
		return accountid;
	}

	public void setAccountid(String accountid) {
		this.accountid = accountid;
	}

	public String getPaychannel() {
		return paychannel;
	}

	public void setPaychannel(String paychannel) {
		this.paychannel = paychannel;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getP() {
		return p;
	}

	public void setP(String p) {
		this.p = p;
	}

	public String getPaymenttype() {
		return paymenttype;
	}

	public void setPaymenttype(String paymenttype) {
		this.paymenttype = paymenttype;
	}

	public String getJiesuanid() {
		return jiesuanid;
	}

	public void setJiesuanid(String jiesuanid) {
		this.jiesuanid = jiesuanid;
	}
}
