/*
 * Request carrying supplier and shop ids copied from preferences at construction, plus a serinum
 * string that the caller sets. Only serinum has accessors.
 */
package com.quasarel.simple.mantransaction.pos;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseRequest;

public class PoschannelRequest extends BaseRequest
{
	/**
	 * These two ids have no getters or setters. The constructor alone assigns them.
	 */
	@Expose
	private String supplierid;
	@Expose
	private String shopid;
	@Expose
	private String serinum;

	public String getSerinum()
	{
		return serinum;
	}

	public void setSerinum(String serinum)
	{
		this.serinum = serinum;
	}

	public PoschannelRequest(Context context)
	{
		super(context);
		sp = context.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
		supplierid = sp.getString("prefs_str_supplierid", "");
		shopid = sp.getString("prefs_str_storeid", "");
	}

}
