package com.quasarel.simple.entity;

import com.google.gson.annotations.Expose;

/**
 * 近期时间段：描述与起止时间
 */
public class DatePair {

	@Expose
	private String desc;
	@Expose
	private String mindate;
	@Expose
	private String maxdate;

	public String getDesc() {
		return desc;
	}

	public String getMindate() {
		return mindate;
	}

	public String getMaxdate() {
		return maxdate;
	}
}
