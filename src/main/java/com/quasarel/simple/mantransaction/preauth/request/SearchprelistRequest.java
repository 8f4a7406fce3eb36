/*
 * Request body with caller-set keyword and p strings plus supplier and shop ids taken from
 * "wwtPrefs" at construction.
 */
package com.quasarel.simple.mantransaction.preauth.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseRequest;

public class SearchprelistRequest extends BaseRequest {
	@Expose
	private String keyword;
	@Expose
	private String p;

	/**
	 * These ids have no getters or setters; they are only set in the constructor, with "" when a
	 * key is missing.
	 */
	@Expose
	private String supplierid;
	@Expose
	private String shopid;

	public SearchprelistRequest(Context context) {
		super(context);
		sp = context.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
		supplierid = sp.getString("prefs_str_supplierid", "");
		shopid = sp.getString("prefs_str_storeid", "");
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public String getP() {
		return p;
	}

	public void setP(String p) {
		this.p = p;
	}

}
