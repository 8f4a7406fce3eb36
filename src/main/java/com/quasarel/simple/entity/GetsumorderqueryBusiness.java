/*
 * Gson-mapped result of an order summary query: an order count, an order amount and a received
 * amount, all kept as strings, plus a list of Order records.
 */
package com.quasarel.simple.entity;

import com.google.gson.annotations.Expose;

import java.util.List;

public class GetsumorderqueryBusiness {

	/**
	 * The totals arrive as strings, so callers must parse them before doing arithmetic; any getter
	 * returns null when its key was absent from the JSON.
	 */
	@Expose
	private String totalordercount;

	@Expose
	private String totalorderamount;

	@Expose
	private String totalreceivedamount;

	@Expose
	private List<Order> orderdata;

	public String getTotalordercount() {
		return totalordercount;
	}

	public void setTotalordercount(String totalordercount) {
		this.totalordercount = totalordercount;
	}

	public String getTotalorderamount() {
		return totalorderamount;
	}

	public void setTotalorderamount(String totalorderamount) {
		this.totalorderamount = totalorderamount;
	}

	public String getTotalreceivedamount() {
		return totalreceivedamount;
	}

	public void setTotalreceivedamount(String totalreceivedamount) {
		this.totalreceivedamount = totalreceivedamount;
	}

	public List<Order> getOrderdata() {
		return orderdata;
	}

	public void setOrderdata(List<Order> orderdata) {
		this.orderdata = orderdata;
	}
}
