package com.quasarel.simple.entity;

import com.google.gson.annotations.Expose;

/**
 * 登录返回的 appconfig 配置项
 */
public class NameValuePair {

	@Expose
	private String name;
	@Expose
	private String value;

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
