/*
 * Carries the lookup of one merchant card. The caller supplies merchantcardid through its setter.
 * supplierid and shopid are read once from wwtPrefs in the constructor and cannot be changed
 * afterwards.
 */
package com.quasarel.simple.mantransaction.membership.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseRequest;

public class GetmerchantcardinfoRequest extends BaseRequest {
	@Expose
	private String merchantcardid;
	@Expose
	private String supplierid;
	@Expose
	private String shopid;
	
	public GetmerchantcardinfoRequest(Context context) {
		super(context);
		this.sp = context.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
		this.supplierid = this.sp.getString("prefs_str_supplierid", "");
		// shopid comes from the prefs_str_storeid key, and an absent key yields "".
		this.shopid = this.sp.getString("prefs_str_storeid", "");
	}
	public String getMerchantcardid() {
		return merchantcardid;
	}

	public void setMerchantcardid(String merchantcardid) {
		this.merchantcardid = merchantcardid;
	}

}
