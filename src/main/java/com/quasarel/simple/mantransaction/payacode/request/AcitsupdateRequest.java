/*
 * Request holding the supplier and shop ids from preferences, plus an mjson string that the caller
 * fills in. The ids are fixed at construction; mjson is not.
 */
package com.quasarel.simple.mantransaction.payacode.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseRequest;

public class AcitsupdateRequest extends BaseRequest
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

	public AcitsupdateRequest(Context context)
	{
		super(context);
		sp = context.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
		supplierid = sp.getString("prefs_str_supplierid", "");
		shopid = sp.getString("prefs_str_storeid", "");
	}
	
	/**
	 * Stays null until setMjson is called. The caller passes the value as a ready string, and
	 * nothing here checks or parses it.
	 */
	@Expose
	private String mjson;

	public String getMjson()
	{
		return mjson;
	}

	public void setMjson(String mjson)
	{
		this.mjson = mjson;
	}

}
