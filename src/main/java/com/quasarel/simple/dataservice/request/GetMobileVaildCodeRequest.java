package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

/**
 * 发送短信验证码：type 为验证码用途
 */
public class GetMobileVaildCodeRequest extends BaseRequest {

	@Expose
	private String type;
	@Expose
	private String mobile;

	public GetMobileVaildCodeRequest(Context context) {
		super(context);
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
