/*
 * Request body with a caller-set ordid alongside supplier and shop ids that the constructor reads
 * from "wwtPrefs" and exposes read-only.
 */
package com.quasarel.simple.mantransaction.preauth.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseRequest;

public class PreordcheckRequest extends BaseRequest {
	@Expose
	private String ordid;
	@Expose
	private String supplierid;
	@Expose
	private String shopid;

	public PreordcheckRequest(Context context) {
		super(context);
		sp = context.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
		// shopid comes from the "prefs_str_storeid" key, and either id is "" when its key is
		// absent.
		supplierid = sp.getString("prefs_str_supplierid", "");
		shopid = sp.getString("prefs_str_storeid", "");
	}

	public String getSupplierid() {
		return supplierid;
	}

	public String getShopid() {
		return shopid;
	}

	public String getOrdid() {
		return ordid;
	}

	public void setOrdid(String ordid) {
		this.ordid = ordid;
	}

}
