/*
 * Builds a request carrying the supplier and shop ids, which the constructor copies from the
 * private "wwtPrefs" preferences. Both are read once at construction, so a later preference change
 * never reaches an existing instance.
 */
package com.quasarel.simple.mantransaction.payacode.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseRequest;

public class AcitslistRequest extends BaseRequest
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

	public AcitslistRequest(Context context)
	{
		super(context);
		sp = context.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
		// A missing key gives an empty string rather than null. The shop id comes from the
		// store-id key.
		supplierid = sp.getString("prefs_str_supplierid", "");
		shopid = sp.getString("prefs_str_storeid", "");
	}

}
