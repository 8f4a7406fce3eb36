package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

/**
 * 加密命令的外层请求：data 为原请求 JSON 经 AES 加密后的十六进制串
 */
public class RunCommandRequest extends BaseRequest {

	@Expose
	private String data;

	public RunCommandRequest(Context context) {
		super(context);
	}

	public void setData(String data) {
		this.data = data;
	}
}
