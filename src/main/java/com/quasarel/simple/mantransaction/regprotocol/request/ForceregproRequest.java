package com.quasarel.simple.mantransaction.regprotocol.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseRequest;

/**
 * 查询商家是否需要强制阅读收款协议；token 为设备标识
 */
public class ForceregproRequest extends BaseRequest {

	@Expose
	private String token;

	public ForceregproRequest(Context context) {
		super(context);
	}

	public void setToken(String token) {
		this.token = token;
	}
}
