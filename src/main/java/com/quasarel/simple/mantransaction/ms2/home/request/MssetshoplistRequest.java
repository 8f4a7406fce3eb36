/*
 * Request body for listing shops. It carries an ifsetted flag and p through setters, plus
 * supplierid and shopid loaded from the "wwtPrefs" preferences in the constructor.
 */
package com.quasarel.simple.mantransaction.ms2.home.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseRequest;

public class MssetshoplistRequest extends BaseRequest
{
	@Expose
	private String ifsetted;
	@Expose
	private String p;
	@Expose
	private String supplierid;
	@Expose
	private String shopid;


	public MssetshoplistRequest(Context context)
	{
		super(context);
		sp = context.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
		// Both ids default to "" when the key is absent.
		supplierid = sp.getString("prefs_str_supplierid", "");
		shopid = sp.getString("prefs_str_storeid", "");
	}

	public String getIfsetted()
	{
		return ifsetted;
	}

	public void setIfsetted(String ifsetted)
	{
		this.ifsetted = ifsetted;
	}

	public String getP()
	{
		return p;
	}

	public void setP(String p)
	{
		this.p = p;
	}

}
