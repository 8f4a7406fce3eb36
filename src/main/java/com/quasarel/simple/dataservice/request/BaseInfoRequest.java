/*
 * Pre-fills the supplier and shop ids from stored preferences, and adds a cashier id only for
 * account type "2". Its command is "baseinfo".
 */
package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

public class BaseInfoRequest extends BaseRequest{

	public BaseInfoRequest(Context context) {
		super(context);
		
		// By this point the field initializers have already run, using the sp that super(context)
		// set. For any other or missing account type, casherid stays null.
		if("2".equals(sp.getString("prefs_str_account_type", ""))){
			this.casherid = sp.getString("prefs_str_account_id", "");
		}
	}

	/**
	 *商家ID
	 */
	@Expose
	private String supplierid = sp.getString("prefs_str_supplierid", "");
	/**
	 *门店ID
	 */
	@Expose
	private String shopid = sp.getString("prefs_str_storeid", "");
	/**
	 *收银员ID
	 */
	@Expose
	private String casherid;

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

	public String getCasherid() {
		return casherid;
	}

	public void setCasherid(String casherid) {
		this.casherid = casherid;
	}

	
}
