/*
 * Holds the fields of a merchant's cancellation of a device application. deviceapplyid and
 * remarkformerchant are set by the caller; the constructor reads supplierid and shopid from the
 * "wwtPrefs" preferences.
 */
package com.quasarel.simple.mantransaction.devapply.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseRequest;

/**
 * 商家取消设备申请
 */
public class CanceldevapplyRequest extends BaseRequest {

	/**
	 * 设备申请id
	 */
	@Expose
	private String deviceapplyid;
	/**
	 * 商家取消设备申请说明
	 */
	@Expose
	private String remarkformerchant;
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
	public CanceldevapplyRequest(Context context) {
		super(context);
		// Assigns the inherited sp field; both reads below use it.
		sp = context.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
		// An absent key gives "", so both ids are non-null after construction; the setters can
		// replace them.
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

	/**
	 * remarkformerchant has no default and stays null until setRemarkformerchant is called.
	 */
	public String getRemarkformerchant() {
		return remarkformerchant;
	}

	public void setRemarkformerchant(String remarkformerchant) {
		this.remarkformerchant = remarkformerchant;
	}
}
