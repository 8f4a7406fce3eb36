package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

/**
 * 设置密码：注册成功后为手机号设置首次登录密码
 */
public class RegisterPwdRequest extends BaseRequest {

	@Expose
	private String type;
	@Expose
	private String mobile;
	@Expose
	private String pwd;

	public RegisterPwdRequest(Context context) {
		super(context);
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}
}
