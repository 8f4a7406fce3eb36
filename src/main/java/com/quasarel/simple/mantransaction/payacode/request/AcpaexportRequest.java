/*
 * Request carrying the supplier and shop ids, which are copied from preferences once at
 * construction, plus an acid that the caller must set.
 */
package com.quasarel.simple.mantransaction.payacode.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseRequest;

public class AcpaexportRequest extends BaseRequest
{
	@Expose
	private String supplierid;

	public String getSupplierid()
	{
		return supplierid;
	}
	
	@Expose
	private String shopid;

	public String getShopid()
	{
		return shopid;
	}

	public AcpaexportRequest(Context context)
	{
		super(context);
		sp = context.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
		supplierid = sp.getString("prefs_str_supplierid", "");
		shopid = sp.getString("prefs_str_storeid", "");
	}
	
	/**
	 * Null until setAcid is called. No check is made on its value.
	 */
	@Expose
	private String acid;

	public String getAcid()
	{
		return acid;
	}

	public void setAcid(String acid)
	{
		this.acid = acid;
	}
}
