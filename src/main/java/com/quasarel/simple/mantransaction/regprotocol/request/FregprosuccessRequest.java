package com.quasarel.simple.mantransaction.regprotocol.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseRequest;

/**
 * 确认阅读收款协议：token 为设备标识
 */
public class FregprosuccessRequest extends BaseRequest
{
	@Expose
	private String token;

	public FregprosuccessRequest(Context context)
	{
		super(context);
	}

	public void setToken(String token) {
		this.token = token;
	}
}
