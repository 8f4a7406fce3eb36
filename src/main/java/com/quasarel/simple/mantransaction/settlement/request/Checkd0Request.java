/*
 * Builds the request that checks D0 fund collection; the constructor stores the "wwtPrefs"
 * preferences in the sp field and fills supplierid from key "prefs_str_supplierid", or an empty
 * string when unset.
 */
package com.quasarel.simple.mantransaction.settlement.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseRequest;

/**
 * 校验D0资金归集
 */
public class Checkd0Request extends BaseRequest {
	@Expose
	private String supplierid;


	public Checkd0Request(Context context) {
		super(context);
		this.sp = context.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
		this.supplierid=sp.getString("prefs_str_supplierid", "");

	}

	public String getSupplierid() {
		return supplierid;
	}

}
