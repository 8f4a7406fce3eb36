/*
 * Request holding only the supplier and shop ids. They are read from the private "wwtPrefs"
 * preferences when the object is built and default to empty strings.
 */
package com.quasarel.simple.mantransaction.payacode.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseRequest;

public class CurrpaycoidRequest extends BaseRequest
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

	public CurrpaycoidRequest(Context context)
	{
		super(context);
		sp = context.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
		supplierid = sp.getString("prefs_str_supplierid", "");
		// The shop id is taken from the store-id key.
		shopid = sp.getString("prefs_str_storeid", "");
	}
}
