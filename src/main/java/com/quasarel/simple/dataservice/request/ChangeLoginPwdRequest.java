package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

/**
 * 设置商家账号登录密码（修改登录密码：原密码、新密码、账号类型 3 商户 0 门店 10 收银员）
 */
public class ChangeLoginPwdRequest extends BaseRequest {

	@Expose
	private String oldpwd;
	@Expose
	private String pwd;
	@Expose
	private String type;

	public ChangeLoginPwdRequest(Context context) {
		super(context);
	}

	public void setOldpwd(String oldpwd) {
		this.oldpwd = oldpwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public void setType(String type) {
		this.type = type;
	}
}
