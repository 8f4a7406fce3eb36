/*
 * Gathers the stored supplier id, the store id and, only when the stored account type is "2", the
 * account id into a Gson-exposed request object when it is built. Each value is read once from the
 * private "wwtPrefs" preferences, so later preference changes do not reach an existing instance.
 * The setters overwrite fields without checks.
 */
package com.quasarel.simple.mantransaction.loans.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseRequest;

public class CreditshoplistRequest extends BaseRequest{


	@Expose
	private String supplierid;
	@Expose
	private String shopid;
	@Expose
	private String casherid = "";
	@Expose
	private String p = "";
	
    public CreditshoplistRequest(Context context) {
        super(context);
		sp = context.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
		supplierid = sp.getString("prefs_str_supplierid", "");
		shopid = sp.getString("prefs_str_storeid", "");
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


	public String getP() {
		return p;
	}


	public void setP(String p) {
		this.p = p;
	}

	
}
