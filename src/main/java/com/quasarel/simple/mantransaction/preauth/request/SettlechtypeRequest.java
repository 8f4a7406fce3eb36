/*
 * Request body whose only own fields are the supplier and shop ids, copied from "wwtPrefs" in the
 * constructor with "" for an absent key and no accessors.
 */
package com.quasarel.simple.mantransaction.preauth.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseRequest;

public class SettlechtypeRequest extends BaseRequest {
	@Expose
	private String supplierid;
	@Expose
	private String shopid;

	public SettlechtypeRequest(Context context) {
		super(context);
		sp = context.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
		supplierid = sp.getString("prefs_str_supplierid", "");
		shopid = sp.getString("prefs_str_storeid", "");
	}
}
