/*
 * Request whose supplier and shop ids come from preferences at construction. It adds three
 * caller-set strings: mshopid, type and p. All three are null until their setters run. Each
 * exposed field is a string, so the caller converts any number to text before setting it.
 */
package com.quasarel.simple.mantransaction.payacode.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseRequest;

public class PaycolistRequest extends BaseRequest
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

	public PaycolistRequest(Context context)
	{
		super(context);
		sp = context.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
		supplierid = sp.getString("prefs_str_supplierid", "");
		shopid = sp.getString("prefs_str_storeid", "");
	}

	/**
	 * Independent of shopid, which always comes from the store-id preference.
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
	
	@Expose
	private String type;

	public String getType()
	{
		return type;
	}

	public void setType(String type)
	{
		this.type = type;
	}
	
	/**
	 * Stored as given. No parsing or range check is done here.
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
