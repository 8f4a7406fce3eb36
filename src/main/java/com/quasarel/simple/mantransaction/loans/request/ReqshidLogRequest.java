/*
 * Prepares a request object whose supplier id and store id are read from the private "wwtPrefs"
 * preferences when it is built. The caller supplies selectedshopid, ifqualified, receiver and
 * reason. Unlike the other requests here, it has no casherid field and never reads the account
 * type.
 */
package com.quasarel.simple.mantransaction.loans.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseRequest;

public class ReqshidLogRequest extends BaseRequest{


	@Expose
	private String supplierid;
	@Expose
	private String shopid;
	/**
	 * These four fields have no initializer and the constructor skips them, so each stays null
	 * until its setter is called.
	 */
	@Expose
	private String selectedshopid;
	@Expose
	private String ifqualified;
	@Expose
	private String receiver;
	@Expose
	private String reason;

	
    public ReqshidLogRequest(Context context) {
        super(context);
		// Reassigned after super(context) so both reads come from the app-private store. A missing
		// key yields "".
		sp = context.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
		supplierid = sp.getString("prefs_str_supplierid", "");
		shopid = sp.getString("prefs_str_storeid", "");
        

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


	public String getSelectedshopid() {
		return selectedshopid;
	}


	public void setSelectedshopid(String selectedshopid) {
		this.selectedshopid = selectedshopid;
	}


	public String getIfqualified() {
		return ifqualified;
	}


	public void setIfqualified(String ifqualified) {
		this.ifqualified = ifqualified;
	}


	public String getReason() {
		return reason;
	}


	public void setReason(String reason) {
		this.reason = reason;
	}


	public String getReceiver() {
		return receiver;
	}


	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}
}
