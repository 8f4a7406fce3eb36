package com.quasarel.simple.mantransaction.regprotocol.request;

import com.google.gson.annotations.Expose;

/**
 * 注册收款协议：协议的名称和链接
 */
public class RegprolistItem {
	@Expose
	private String id;
	@Expose
	private String title;
	@Expose
	private String url;

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
