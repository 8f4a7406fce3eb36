package com.quasarel.simple.entity;

import com.google.gson.annotations.Expose;

/**
 * 月份选项
 */
public class Monthp {

	@Expose
	private String key;

	public String getKey() {
		return key;
	}
}
