package com.quasarel.simple.mantransaction.membership.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseRequest;

/**
 * 发送短信验证码（Java 服务）：type 为验证码用途
 */
public class GetsmsverifycodeRequest extends BaseRequest {

	@Expose
	private String type;
	@Expose
	private String mobile;

	public GetsmsverifycodeRequest(Context context) {
		super(context);
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
