/*
 * Request that SHDevStatusListPresenter sends for one page of device-application statuses. p
 * carries the page number, and supplierid and shopid come from the "wwtPrefs" preferences.
 */
package com.quasarel.simple.mantransaction.devapply.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseRequest;

/**
 * 获取设备申请状态列表请求
 */
public class FetdevapplystatuslistRequest extends BaseRequest {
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
	public FetdevapplystatuslistRequest(Context context) {
		super(context);
		sp = context.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
		supplierid = sp.getString("prefs_str_supplierid", "");
		shopid = sp.getString("prefs_str_storeid", "");
	}

	public String getP() {
		return p;
	}

	/**
	 * The presenter passes the page as text, e.g. page 2 as "2".
	 */
	public void setP(String p) {
		this.p = p;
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

	/**
	 * The presenter calls this with its own shop id, replacing the value read from preferences.
	 */
	public void setShopid(String shopid) {
		this.shopid = shopid;
	}
}
