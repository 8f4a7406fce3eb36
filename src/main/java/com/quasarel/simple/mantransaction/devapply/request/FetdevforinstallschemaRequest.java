/*
 * Names one device application by deviceapplyid, set by the caller, alongside supplierid and
 * shopid that the constructor takes from the "wwtPrefs" preferences.
 */
package com.quasarel.simple.mantransaction.devapply.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseRequest;

/**
 * 获取待安装设备方案请求
 */
public class FetdevforinstallschemaRequest extends BaseRequest {

	/**
	 * 设备申请id
	 */
	@Expose
	private String deviceapplyid;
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
	public FetdevforinstallschemaRequest(Context context) {
		super(context);
		sp = context.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
		// Both reads use the inherited sp field; an absent key gives "", so neither id is null
		// after construction.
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
	 * deviceapplyid stays null until this setter is called.
	 */
	public void setDeviceapplyid(String deviceapplyid) {
		this.deviceapplyid = deviceapplyid;
	}
}
