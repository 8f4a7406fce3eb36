/*
 * Builds a request object around a mobile value, copying the supplier id, the store id and a
 * conditional account id from the private "wwtPrefs" preferences during construction. The
 * constructor never sets mobile, so it stays null unless setMobile is called.
 */
package com.quasarel.simple.mantransaction.loans.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseRequest;

public class LoanmobilestatRequest extends BaseRequest{

	
	@Expose
	private String supplierid;
	@Expose
	private String shopid;
	@Expose
	private String mobile;
	@Expose
	private String casherid = "";

	
    public LoanmobilestatRequest(Context context) {
        super(context);
		sp = context.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
		supplierid = sp.getString("prefs_str_supplierid", "");
		shopid = sp.getString("prefs_str_storeid", "");
		// Only the exact string "2" copies the account id. A value such as "02" or " 2" fails
		// equals, and casherid keeps its "" default.
		if (sp.getString("prefs_str_account_type", "").equals("2"))
		{
			casherid = sp.getString("prefs_str_account_id", "");
		}
        

    }


	public String getMobile() {
		return mobile;
	}


	public void setMobile(String mobile) {
		this.mobile = mobile;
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
