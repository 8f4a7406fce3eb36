package com.quasarel.simple.entity;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * 门店列表的一页；p 为下一页标记
 */
public class ShopListBusiness1 {

	@Expose
	protected String p;
	@Expose
	protected List<Shop> shops;

	public String getP() {
		return p;
	}

	public List<Shop> getShops() {
		return shops;
	}
}
