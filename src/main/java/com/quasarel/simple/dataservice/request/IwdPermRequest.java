/*
 * Permission list request whose shop id defaults to the stored store id but can be overridden by
 * the caller.
 */
package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

/**
 * ISV 版本获取权限列表请求对象
 */
public class IwdPermRequest extends BaseRequest{
	@Expose
	private String shopid;

	public IwdPermRequest(Context context) {
		super(context);
		// Runs after super(context), which must have set up sp; a missing prefs_str_storeid gives
		// "" rather than null.
		shopid = sp.getString("prefs_str_storeid", "");
	}

	public String getShopid() {
		return shopid;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}
}
