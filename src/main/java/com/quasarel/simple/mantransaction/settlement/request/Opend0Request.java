/*
 * Request to open D0 fund collection; the constructor reads supplierid from "wwtPrefs" (empty if
 * unset) and fixes openstatus at "1", and this class offers no way to change either afterwards.
 */
package com.quasarel.simple.mantransaction.settlement.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseRequest;

/**
 * 开通D0资金归集
 */
public class Opend0Request extends BaseRequest {
	@Expose
	private String supplierid;
	@Expose
	private String openstatus;
	
	public Opend0Request(Context context) {
		super(context);
		this.sp = context.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
		this.supplierid=sp.getString("prefs_str_supplierid", "");
		this.openstatus="1";
	}

	public String getSupplierid() {
		return supplierid;
	}

	public String getOpenstatus() {
		return openstatus;
	}
}
