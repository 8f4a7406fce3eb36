/*
 * Carries the supplier id, the store id and, for account type "2", the account id. All are read
 * from the private "wwtPrefs" preferences in the constructor and exposed to Gson, and the setters
 * can override any of them afterwards.
 */
package com.quasarel.simple.mantransaction.loans.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseRequest;

public class LoanstatusRequest extends BaseRequest {


	@Expose
	private String supplierid;
	@Expose
	private String shopid;
	@Expose
	private String casherid = "";


	public LoanstatusRequest(Context context) {
		super(context);
		sp = context.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
		supplierid = sp.getString("prefs_str_supplierid", "");
		shopid = sp.getString("prefs_str_storeid", "");
		// For any stored type other than "2", including a missing key that reads as "", casherid
		// keeps its "" initializer.
		if (sp.getString("prefs_str_account_type", "").equals("2"))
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


	public String getCasherid() {
		return casherid;
	}


	public void setCasherid(String casherid) {
		this.casherid = casherid;
	}

}
