package com.quasarel.simple.entity;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * 门店收银员列表的一页；p 为下一页标记
 */
public class ShopCasherListBusiness {

	@Expose
	private String p;
	@Expose
	private List<ShopCasher> data;

	public String getP() {
		return p;
	}

	public List<ShopCasher> getData() {
		return data;
	}
}
