/*
 * Request model that fills its two Gson-exposed ids once, in the constructor, from the private
 * wwtPrefs preferences; no setters exist.
 */
package com.quasarel.simple.mantransaction.regprotocol.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseRequest;

/**
 * 提交用户收款方式接口
 */
public class RegsignproRequest extends BaseRequest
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
	public RegsignproRequest(Context context)
	{
		super(context);
		// sp is inherited from BaseRequest; absent keys yield empty strings, so neither id is
		// null, and shopid is read from the storeid key.
		sp = context.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
		this.supplierid = sp.getString("prefs_str_supplierid", "");
		this.shopid = sp.getString("prefs_str_storeid", "");
	}
}
