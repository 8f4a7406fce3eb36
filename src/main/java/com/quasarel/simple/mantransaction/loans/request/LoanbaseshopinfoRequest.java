/*
 * Holds the identifiers sent with a request, filled from the private "wwtPrefs" preferences when
 * it is built. mshopid has no initializer and stays null until setMshopid is called.
 */
package com.quasarel.simple.mantransaction.loans.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseRequest;

public class LoanbaseshopinfoRequest extends BaseRequest {

	@Expose
	private String supplierid;
	@Expose
	private String shopid;
	@Expose
	private String mshopid;

	@Expose
	private String casherid = "";


	public LoanbaseshopinfoRequest(Context context) {
		super(context);
		sp = context.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
		supplierid = sp.getString("prefs_str_supplierid", "");
		shopid = sp.getString("prefs_str_storeid", "");
		// Putting the literal first means the check cannot throw even if the read returns null.
		// Any other type, for example "1" or "", leaves casherid at "".
		if ("2".equals(sp.getString("prefs_str_account_type", "")))
		{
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


	public String getCasherid() { return casherid;}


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
