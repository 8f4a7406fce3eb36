/*
 * Holds the amount, the non-discountable amount, an auth code, a shop id and a signature token,
 * each written only through a setter. Its command resolves to "appbpay" from the class name.
 */
package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

public class AppbPayRequest extends BaseRequest {

	public AppbPayRequest(Context context) {
		super(context);
	}

	/**
	 * 收款金额
	 */
	@Expose
	private String price;
	/**
	 * 不可以参与折扣的金额
	 */
	@Expose
	private String norebatemoney;
	/**
	 * 授权码
	 */
	@Expose
	private String authcode;
	/**
	 * 门店 ID
	 */
	@Expose
	private String mshopId;
	/**
	 * 签名
	 */
	@Expose
	private String mdtoken;

	/**
	 * The parameter is spelled prise, but it fills price, the amount to collect.
	 */
	public void setPrice(String prise) {
		this.price = prise;
	}

	public void setNorebatemoney(String norebatemoney) {
		this.norebatemoney = norebatemoney;
	}

	public void setAuthcode(String authcode) {
		this.authcode = authcode;
	}

	public void setMshopId(String mshopId) {
		this.mshopId = mshopId;
	}

	public void setMdtoken(String mdtoken) {
		this.mdtoken = mdtoken;
	}

}
