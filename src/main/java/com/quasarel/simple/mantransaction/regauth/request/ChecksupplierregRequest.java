/*
 * Builds a request body carrying the supplier id and store id, both read once from the "wwtPrefs"
 * preferences when the object is created; an absent key yields an empty string.
 */
package com.quasarel.simple.mantransaction.regauth.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseRequest;

public class ChecksupplierregRequest extends BaseRequest {

	public ChecksupplierregRequest(Context context) {
		super(context);
		// The values are copied at construction, so a request built earlier does not see
		// preference changes made after it.
		sp = context.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
		supplierid = sp.getString("prefs_str_supplierid", "");
		shopid = sp.getString("prefs_str_storeid", "");
	}

	@Expose
	private String supplierid;
	@Expose
	private String shopid;

	public String getSupplierid() {
		return supplierid;
	}

	public String getShopid() {
		return shopid;
	}

}
