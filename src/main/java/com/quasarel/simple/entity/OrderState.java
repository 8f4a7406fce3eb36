package com.quasarel.simple.entity;

import com.google.gson.annotations.Expose;

/**
 * 订单支付状态选项
 */
public class OrderState {

	@Expose
	private String id;
	@Expose
	private String name;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
