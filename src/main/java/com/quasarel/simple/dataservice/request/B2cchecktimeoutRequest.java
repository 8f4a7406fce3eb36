/*
 * Carries an order id, set only through its setter, for the command "b2cchecktimeout" derived from
 * the class name.
 */
package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

public class B2cchecktimeoutRequest extends BaseRequest {

	public B2cchecktimeoutRequest(Context context) {
		super(context);
	}

	@Expose
	private String orderid;

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

}
