package com.quasarel.simple.entity;

import com.google.gson.annotations.Expose;

/**
 * 会员页的一项：图标、标题与链接
 */
public class UserHomeDataItem {

	@Expose
	private String icon;
	@Expose
	private String title;
	@Expose
	private String url;

	public String getIcon() {
		return icon;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}
}
