/*
 * Request with the supplier and shop ids taken from preferences at construction, and two
 * caller-set strings, refresh and mshopid. The mshopid field is separate from the preference-based
 * shopid, so both can be present at once with different values.
 */
package com.quasarel.simple.mantransaction.payacode.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseRequest;

public class FetmspaycodeRequest extends BaseRequest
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

	public FetmspaycodeRequest(Context context)
	{
		super(context);
		sp = context.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
		supplierid = sp.getString("prefs_str_supplierid", "");
		shopid = sp.getString("prefs_str_storeid", "");
	}

	/**
	 * Plain string field. It is null until setRefresh is called.
	 */
	@Expose
	private String refresh;

	public String getRefresh()
	{
		return refresh;
	}

	public void setRefresh(String refresh)
	{
		this.refresh = refresh;
	}
	
	/**
	 * Set only through setMshopid. The constructor never touches it.
	 */
	@Expose
	private String mshopid;

	public String getMshopid()
	{
		return mshopid;
	}

	public void setMshopid(String mshopid)
	{
		this.mshopid = mshopid;
	}

}
