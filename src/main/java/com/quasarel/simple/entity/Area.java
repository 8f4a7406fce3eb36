/*
 * Describes one province by code and name together with its list of City entries, as Gson reads
 * them from JSON; citydata is null when the reply omits it.
 */
package com.quasarel.simple.entity;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * 地区信息
 * 
 * 
 */
public class Area {

	@Expose
	private String pifcode;
	@Expose
	private String pifname;// 省
	@Expose
	private List<City> citydata;

	public String getPifcode() {
		return pifcode;
	}

	public void setPifcode(String pifcode) {
		this.pifcode = pifcode;
	}

	public String getPifname() {
		return pifname;
	}

	public void setPifname(String pifname) {
		this.pifname = pifname;
	}

	public List<City> getCitydata() {
		return citydata;
	}

	public void setCitydata(List<City> citydata) {
		this.citydata = citydata;
	}
}
