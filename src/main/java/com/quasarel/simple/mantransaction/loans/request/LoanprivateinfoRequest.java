/*
 * Fills a request object from the private "wwtPrefs" preferences: the supplier id and store id
 * always, and the account id only for account type "2". All four exposed fields start non-null,
 * because casherid and mshopid default to "" and the two ids fall back to "" when their keys are
 * missing.
 */
package com.quasarel.simple.mantransaction.loans.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseRequest;

public class LoanprivateinfoRequest extends BaseRequest {


	@Expose
	private String supplierid;
	@Expose
	private String shopid;
	@Expose
	private String casherid = "";

	/**
	 * Starts as "" rather than null, and the constructor never changes it, so only setMshopid can.
	 */
	@Expose
	private String mshopid = "";

	public LoanprivateinfoRequest(Context context) {
		super(context);
		sp = context.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
		supplierid = sp.getString("prefs_str_supplierid", "");
		shopid = sp.getString("prefs_str_storeid", "");
		if (sp.getString("prefs_str_account_type", "").equals("2")) {
			casherid = sp.getString("prefs_str_account_id", "");
		}
	}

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

	public String getMshopid() {
		return mshopid;
	}

	public void setMshopid(String mshopid) {
		this.mshopid = mshopid;
	}
}
