package com.quasarel.simple.entity;

import com.google.gson.annotations.Expose;

/**
 * 键值对，例如机具状态筛选项：key 为状态码（"-1" 为全部），value 为显示名称
 */
public class KeyValuePair {
	@Expose
	private String key;
	@Expose
	private String value;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
