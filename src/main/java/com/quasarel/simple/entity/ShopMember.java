package com.quasarel.simple.entity;

import com.google.gson.annotations.Expose;

/**
 * 门店会员统计：门店名称与会员数
 */
public class ShopMember {

	@Expose
	private String shopname;
	@Expose
	private String shopdata;

	public String getShopname() {
		return shopname;
	}

	public String getShopdata() {
		return shopdata;
	}
}
