/*
 * Holds only supplierid and shopid, both read from the "wwtPrefs" preferences when the request is
 * built; no field is left for the caller to fill.
 */
package com.quasarel.simple.mantransaction.devapply.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseRequest;

/**
 * 获取申请设备以及审核进度相关信息请求
 */
public class FetapplydevrelvanceinfoRequest extends BaseRequest {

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
	public FetapplydevrelvanceinfoRequest(Context context) {
		super(context);
		// Stored in the inherited sp field.
		sp = context.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
		// An absent key gives "", and the setters may replace either value afterwards.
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
}
