package com.quasarel.simple.entity;

import com.google.gson.annotations.Expose;

/**
 * 设置结算账户时所涉及的门店账户
 */
public class WithdrawShop {

	@Expose
	private String accountid;
	@Expose
	private String shopid;

	public void setAccountid(String accountid) {
		this.accountid = accountid;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}
}
