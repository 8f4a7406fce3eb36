/*
 * Request carrying the supplier and shop ids read from preferences at construction, plus an acid
 * value that the caller supplies. The constructor must run before the getters are useful, since it
 * fills both ids.
 */
package com.quasarel.simple.mantransaction.payacode.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseRequest;

public class AcpacloseRequest extends BaseRequest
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

	public AcpacloseRequest(Context context)
	{
		super(context);
		sp = context.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
		supplierid = sp.getString("prefs_str_supplierid", "");
		shopid = sp.getString("prefs_str_storeid", "");
	}
	
	
	/**
	 * Null until setAcid is called. The ids from preferences, by contrast, are set in the
	 * constructor.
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
