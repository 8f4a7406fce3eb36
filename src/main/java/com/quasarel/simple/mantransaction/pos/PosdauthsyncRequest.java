/*
 * Request carrying supplier and shop ids from preferences, plus serinum and code, which the caller
 * sets. The ids are fixed at construction, while the other two fields stay null until they are
 * set.
 */
package com.quasarel.simple.mantransaction.pos;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseRequest;

public class PosdauthsyncRequest extends BaseRequest
{
	@Expose
	private String supplierid;
	@Expose
	private String shopid;
	@Expose
	private String serinum;
	/**
	 * Has a getter and a setter, like serinum. The two ids have neither.
	 */
	@Expose
	private String code;

	public String getSerinum()
	{
		return serinum;
	}

	public void setSerinum(String serinum)
	{
		this.serinum = serinum;
	}

	public String getCode()
	{
		return code;
	}

	public void setCode(String code)
	{
		this.code = code;
	}

	public PosdauthsyncRequest(Context context)
	{
		super(context);
		sp = context.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
		supplierid = sp.getString("prefs_str_supplierid", "");
		shopid = sp.getString("prefs_str_storeid", "");
	}

}
