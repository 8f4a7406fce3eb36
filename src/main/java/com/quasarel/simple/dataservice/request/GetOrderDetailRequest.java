/*
 * Carries an order id and an opmid value for the command "getorderdetail". Both are set by the
 * caller and are null by default.
 */
package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

public class GetOrderDetailRequest extends BaseRequest {

	public GetOrderDetailRequest(Context context) {
		super(context);
	}

	@Expose
	private String orderid;
	@Expose
	private String opmid;

	public String getOrderid() {
		return orderid;
	}

	public String getOpmid() {
		return opmid;
	}

	public void setOpmid(String opmid) {
		this.opmid = opmid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}
}
