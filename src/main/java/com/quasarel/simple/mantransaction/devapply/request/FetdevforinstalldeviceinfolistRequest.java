/*
 * Paged request tied to one device application: the caller sets deviceapplyid and the page number
 * p. supplierid and shopid are read from the "wwtPrefs" preferences at construction.
 */
package com.quasarel.simple.mantransaction.devapply.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseRequest;

/**
 * 根据设备申请id获取获取代安装设备列表
 */
public class FetdevforinstalldeviceinfolistRequest extends BaseRequest {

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
	public FetdevforinstalldeviceinfolistRequest(Context context) {
		super(context);
		sp = context.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
		// A missing key yields "", so both ids are non-null until a setter replaces them.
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

	/**
	 * deviceapplyid and p have no defaults and stay null until their setters are called.
	 */
	public void setDeviceapplyid(String deviceapplyid) {
		this.deviceapplyid = deviceapplyid;
	}

	public String getP() {
		return p;
	}

	public void setP(String p) {
		this.p = p;
	}
}
