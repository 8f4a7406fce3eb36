/*
 * Request with the supplier and shop ids taken from preferences at construction, plus two
 * caller-set strings, paycoid and p. The two caller-set strings are null until their setters run.
 */
package com.quasarel.simple.mantransaction.payacode.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseRequest;

public class PaycoplistRequest extends BaseRequest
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

	public PaycoplistRequest(Context context)
	{
		super(context);
		sp = context.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
		supplierid = sp.getString("prefs_str_supplierid", "");
		shopid = sp.getString("prefs_str_storeid", "");
	}
	
	@Expose
	private String paycoid;

	public String getPaycoid()
	{
		return paycoid;
	}

	public void setPaycoid(String paycoid)
	{
		this.paycoid = paycoid;
	}
	
	/**
	 * Kept as a string and never validated here.
	 */
	@Expose
	private String p;

	public String getP()
	{
		return p;
	}

	public void setP(String p)
	{
		this.p = p;
	}
}
