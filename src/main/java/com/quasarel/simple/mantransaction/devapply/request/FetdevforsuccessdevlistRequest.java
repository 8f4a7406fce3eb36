/*
 * Paged request for one device application: the caller sets deviceapplyid and the page number p.
 * supplierid and shopid are read from the "wwtPrefs" preferences at construction.
 */
package com.quasarel.simple.mantransaction.devapply.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseRequest;

/**
 * 获取已安装成功设备列表请求
 */
public class FetdevforsuccessdevlistRequest extends BaseRequest {

	/**
	 * 设备申请id
	 */
	@Expose
	private String deviceapplyid;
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
	public FetdevforsuccessdevlistRequest(Context context) {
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

	public String getDeviceapplyid() {
		return deviceapplyid;
	}

	public void setDeviceapplyid(String deviceapplyid) {
		this.deviceapplyid = deviceapplyid;
	}


	public String getP() {
		return p;
	}

	/**
	 * p is text and, like deviceapplyid, stays null until its setter runs.
	 */
	public void setP(String p) {
		this.p = p;
	}

}
