package com.quasarel.simple.entity;

import com.google.gson.annotations.Expose;

/**
 * 日统计的一行：门店或操作员的订单数、消费金额、实收金额；type 1 为全商户汇总，2 为单商户汇总
 */
public class Order {

	@Expose
	private String id;
	@Expose
	private String name;
	@Expose
	private String ordercount;
	@Expose
	private String orderamount;
	@Expose
	private String receivedamount;
	@Expose
	private String type;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getOrdercount() {
		return ordercount;
	}

	public String getOrderamount() {
		return orderamount;
	}

	public String getReceivedamount() {
		return receivedamount;
	}

	public String getType() {
		return type;
	}
}
