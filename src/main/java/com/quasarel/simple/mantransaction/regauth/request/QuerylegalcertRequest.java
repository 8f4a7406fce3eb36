/*
 * Builds a request body that holds only the supplier id, read once from the "wwtPrefs" preferences
 * at construction; an absent key gives an empty string.
 */
package com.quasarel.simple.mantransaction.regauth.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseRequest;

public class QuerylegalcertRequest extends BaseRequest {

	public QuerylegalcertRequest(Context context) {
		super(context);
		sp = context.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
		supplierid = sp.getString("prefs_str_supplierid", "");
	}

	@Expose
	private String supplierid;

	public String getSupplierid() {
		return supplierid;
	}
}
