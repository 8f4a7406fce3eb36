/*
 * Request body with a caller-set mshopid and read-only supplier and shop ids copied from
 * "wwtPrefs" when constructed.
 */
package com.quasarel.simple.mantransaction.preauth.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseRequest;

public class PredronumRequest extends BaseRequest {
	@Expose
	private String mshopid;
	@Expose
	private String supplierid;
	@Expose
	private String shopid;

	public PredronumRequest(Context context) {
		super(context);
		sp = context.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
		// The ids are fixed at construction, so this object does not see a preference change made
		// afterwards; an absent key gives "".
		supplierid = sp.getString("prefs_str_supplierid", "");
		shopid = sp.getString("prefs_str_storeid", "");
	}
	public String getMshopid() {
		return mshopid;
	}
	public void setMshopid(String mshopid) {
		this.mshopid = mshopid;
	}
	public String getSupplierid() {
		return supplierid;
	}
	public String getShopid() {
		return shopid;
	}
}
