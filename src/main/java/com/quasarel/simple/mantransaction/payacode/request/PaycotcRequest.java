/*
 * Request holding the supplier and shop ids read from the private "wwtPrefs" preferences at
 * construction, plus a paycoid that the caller sets.
 */
package com.quasarel.simple.mantransaction.payacode.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseRequest;

public class PaycotcRequest extends BaseRequest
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

	public PaycotcRequest(Context context)
	{
		super(context);
		sp = context.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
		supplierid = sp.getString("prefs_str_supplierid", "");
		shopid = sp.getString("prefs_str_storeid", "");
	}
	
	/**
	 * Null until setPaycoid is called. Nothing here checks its value.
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
