package com.quasarel.simple.mantransaction.regprotocol.request;

import com.google.gson.annotations.Expose;

/**
 * 用户已签的收款协议：名称和链接
 */
public class RegsignproItem {
	@Expose
	private String title;
	@Expose
	private String url;

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}
}
