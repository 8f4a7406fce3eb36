/*
 * Carries the amount, the non-discountable amount and an auth code, each written only through a
 * setter, for the command "createb2corder".
 */
package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

public class Createb2corderRequest extends BaseRequest {

	public Createb2corderRequest(Context context) {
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
	 * The parameter is spelled prise, but it sets price.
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

}
