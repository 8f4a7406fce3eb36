/*
 * Request body carrying only the supplier and shop ids, read once from the private "wwtPrefs"
 * preferences at construction and exposed read-only.
 */
package com.quasarel.simple.mantransaction.preauth.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseRequest;

public class CheckauthpassRequest extends BaseRequest {
	@Expose
	private String supplierid;
	@Expose
	private String shopid;

	public CheckauthpassRequest(Context context) {
		super(context);
		sp = context.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
		supplierid = sp.getString("prefs_str_supplierid", "");
		// shopid is filled from the store-id key, and a missing key yields an empty string.
		shopid = sp.getString("prefs_str_storeid", "");
	}
	public String getSupplierid() {
		return supplierid;
	}
	public String getShopid() {
		return shopid;
	}
}
