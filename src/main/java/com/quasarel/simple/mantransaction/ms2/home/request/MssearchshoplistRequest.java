/*
 * Request body for searching shops. It carries an ifsearch flag, a keyword and p, all set through
 * setters. supplierid and shopid are read from the "wwtPrefs" shared preferences when the request
 * is built.
 */
package com.quasarel.simple.mantransaction.ms2.home.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseRequest;

public class MssearchshoplistRequest extends BaseRequest
{
	@Expose
	private String ifsearch;
	@Expose
	private String keyword;
	@Expose
	private String p;
	@Expose
	private String supplierid;
	@Expose
	private String shopid;


	public MssearchshoplistRequest(Context context)
	{
		super(context);
		sp = context.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
		// Either id is "" when its preference key has not been stored.
		supplierid = sp.getString("prefs_str_supplierid", "");
		shopid = sp.getString("prefs_str_storeid", "");
	}

	public String getIfsearch()
	{
		return ifsearch;
	}

	public void setIfsearch(String ifsearch)
	{
		this.ifsearch = ifsearch;
	}

	public String getKeyword()
	{
		return keyword;
	}

	public void setKeyword(String keyword)
	{
		this.keyword = keyword;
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
