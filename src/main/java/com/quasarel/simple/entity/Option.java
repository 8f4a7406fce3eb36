package com.quasarel.simple.entity;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 键值选项（图表字典、门店经营类型）
 */
public class Option implements Serializable {

	@Expose
	private String key;
	@Expose
	private String value;

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}
}
