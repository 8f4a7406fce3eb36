package com.quasarel.simple.entity;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * 门店账户列表的一页；p 为下一页标记
 */
public class ShopListBusiness {

	@Expose
	private String p;
	@Expose
	private List<Shop> data;

	public String getP() {
		return p;
	}

	public List<Shop> getData() {
		return data;
	}
}
