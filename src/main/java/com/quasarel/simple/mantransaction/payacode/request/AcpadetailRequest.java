/*
 * Request with four exposed strings. The constructor fills supplierid and shopid from the
 * "wwtPrefs" preferences, defaulting each to an empty string. The caller sets acid and acpid
 * through their setters.
 */
package com.quasarel.simple.mantransaction.payacode.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseRequest;

public class AcpadetailRequest extends BaseRequest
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

	
	/**
	 * Unlike the two ids above, this field has no default and remains null until it is set.
	 */
	@Expose
	private String acid;

	public String getAcid()
	{
		return acid;
	}

	public void setAcid(String acid)
	{
		this.acid = acid;
	}
	
	@Expose
	private String acpid;

	public String getAcpid()
	{
		return acpid;
	}

	public void setAcpid(String acpid)
	{
		this.acpid = acpid;
	}

	public AcpadetailRequest(Context context)
	{
		super(context);
		// The constructor stores the preferences in the inherited sp field and then reads both ids
		// from it.
		sp = context.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
		supplierid = sp.getString("prefs_str_supplierid", "");
		shopid = sp.getString("prefs_str_storeid", "");
	}
}
