/*
 * Request carrying a supplier id plus a default id and token. Only the supplier id has a getter;
 * the other two can only be set.
 */
package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

/**
 * 获取设备支付方式对应的商品列表请求对象
 *
 */
public class RtdShoRequest extends BaseRequest {

	@Expose private String supplierid;

	/**
	 * defaultid and defaulttoken stay null unless their setters are called after construction.
	 */
	@Expose private String defaultid;

	@Expose private String defaulttoken;

	public RtdShoRequest(Context context) {
		super(context);
	}

	public String getSupplierid() {
		return supplierid;
	}

	public void setSupplierid(String supplierid) {
		this.supplierid = supplierid;
	}

	public void setDefaultid(String defaultid) {
		this.defaultid = defaultid;
	}

	public void setDefaulttoken(String defaulttoken) {
		this.defaulttoken = defaulttoken;
	}
}
