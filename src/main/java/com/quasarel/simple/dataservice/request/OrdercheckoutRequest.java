/*
 * Checkout request carrying one order id set by the caller; the class has no getter.
 */
package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

/**
 * 收银结算请求
 */
public class OrdercheckoutRequest extends BaseRequest {
    /**
     * Null until setOrderid is called.
     */
    @Expose private String orderid;

    public OrdercheckoutRequest(Context context) {
        super(context);
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }
}
