package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

/**
 * 忘记密码：以手机号和短信验证码查询名下的登录账号
 */
public class GtutlRequest extends BaseRequest {

	@Expose
	private String loginname;	// 手机号
	@Expose
	private String smscode;		// 短信验证码
	@Expose
	private String verifycode;	// 图形验证码

	public GtutlRequest(Context context) {
		super(context);
	}

	public void setLoginname(String loginname) {
		this.loginname = loginname;
	}

	public void setSmscode(String smscode) {
		this.smscode = smscode;
	}

	public void setVerifycode(String verifycode) {
		this.verifycode = verifycode;
	}
}
