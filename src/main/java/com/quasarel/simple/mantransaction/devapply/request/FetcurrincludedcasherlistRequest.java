/*
 * Paged request: the caller sets the page number p, while supplierid and shopid are read from the
 * "wwtPrefs" preferences at construction.
 */
package com.quasarel.simple.mantransaction.devapply.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseRequest;

/**
 * 获取当前收银员列表请求
 */
public class FetcurrincludedcasherlistRequest extends BaseRequest {
	/**
	 * 页码
	 */
	@Expose
	private String p;
	/**
	 * 供应商id
	 */
	@Expose
	private String supplierid;
	/**
	 * 商家id
	 */
	@Expose
	private String shopid;

	/**
	 * 构造器方法
	 *
	 * @param context
	 */
	public FetcurrincludedcasherlistRequest(Context context) {
		super(context);
		sp = context.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
		// An absent key gives "", so both ids are non-null until a setter replaces them.
		supplierid = sp.getString("prefs_str_supplierid", "");
		shopid = sp.getString("prefs_str_storeid", "");
	}

	public String getSupplierid() {
		return supplierid;
	}

	public void setSupplierid(String supplierid) {
		this.supplierid = supplierid;
	}

	public String getShopid() {
		return shopid;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public String getP() {
		return p;
	}

	/**
	 * p is text and stays null until setP is called.
	 */
	public void setP(String p) {
		this.p = p;
	}
}
