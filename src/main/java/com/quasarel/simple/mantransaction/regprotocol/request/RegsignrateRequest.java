/*
 * Request model that fills its two Gson-exposed ids once, in the constructor, from the private
 * wwtPrefs preferences, with getters only.
 */
package com.quasarel.simple.mantransaction.regprotocol.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseRequest;

/**
 * 所有可用收款费率档次列表
 */
public class RegsignrateRequest extends BaseRequest
{
	@Expose
	private String supplierid;   //推广供应商id 

	@Expose
	private String shopid;   //店铺id

	public String getSupplierid() {
		return supplierid;
	}

	public String getShopid() {
		return shopid;
	}
	public RegsignrateRequest(Context context)
	{
		super(context);
		// sp is inherited from BaseRequest; missing keys give empty strings, and shopid comes from
		// the storeid key, exactly as in RegsignproRequest.
		sp = context.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
		this.supplierid = sp.getString("prefs_str_supplierid", "");
		this.shopid = sp.getString("prefs_str_storeid", "");
	}

}
