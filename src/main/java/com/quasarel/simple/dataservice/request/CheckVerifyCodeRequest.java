package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

/**
 * 校验验证码：type 为验证码用途，mobile 与 smscode 为短信验证码，verifycode 为图形验证码
 */
public class CheckVerifyCodeRequest extends BaseRequest {

	@Expose
	private String type;
	@Expose
	private String mobile;
	@Expose
	private String smscode;
	@Expose
	private String verifycode;

	public CheckVerifyCodeRequest(Context context) {
		super(context);
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setSmscode(String smscode) {
		this.smscode = smscode;
	}

	public void setVerifycode(String verifycode) {
		this.verifycode = verifycode;
	}
}
