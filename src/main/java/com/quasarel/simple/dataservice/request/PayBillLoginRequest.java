package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

/**
 * 账号密码登录（cmd "paybilllogin"），pos 沿用 AutoLoginRequest 的 POS 标记
 */
public class PayBillLoginRequest extends AutoLoginRequest {

	@Expose
	private String account;	// 登录账号
	@Expose
	private String password;	// 登录密码
	@Expose
	private String verifycode;	// 图形验证码

	public PayBillLoginRequest(Context context) {
		super(context);
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setVerifycode(String verifycode) {
		this.verifycode = verifycode;
	}
}
