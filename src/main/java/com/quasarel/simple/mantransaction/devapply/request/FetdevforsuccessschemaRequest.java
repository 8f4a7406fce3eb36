/*
 * Carries one deviceapplyid chosen by the caller plus supplierid and shopid, which the constructor
 * reads from the "wwtPrefs" preferences.
 */
package com.quasarel.simple.mantransaction.devapply.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseRequest;

/**
 * 获取提交设备方案已成功申请处理请求
 */
public class FetdevforsuccessschemaRequest extends BaseRequest {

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
	public FetdevforsuccessschemaRequest(Context context) {
		super(context);
		// Stores the preferences in the inherited sp field used by the next two reads.
		sp = context.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
		// A missing key yields "", so both ids are non-null after construction.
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
