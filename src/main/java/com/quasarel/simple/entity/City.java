package com.quasarel.simple.entity;

import com.google.gson.annotations.Expose;

/**
 * 省份下的城市（地区信息 citydata 的一项）
 */
public class City {

	@Expose
	private String citycode;
	@Expose
	private String cityname;

	public String getCitycode() {
		return citycode;
	}

	public String getCityname() {
		return cityname;
	}
}
