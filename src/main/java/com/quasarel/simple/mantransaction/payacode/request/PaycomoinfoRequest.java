/*
 * Request carrying the supplier and shop ids, which are read from preferences once in the
 * constructor, plus a paycoid that the caller supplies.
 */
package com.quasarel.simple.mantransaction.payacode.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseRequest;

public class PaycomoinfoRequest extends BaseRequest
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

	public PaycomoinfoRequest(Context context)
	{
		super(context);
		sp = context.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
		supplierid = sp.getString("prefs_str_supplierid", "");
		shopid = sp.getString("prefs_str_storeid", "");
	}
	
	/**
	 * Null until setPaycoid is called. The ids above are already filled by then.
	 */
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
}
