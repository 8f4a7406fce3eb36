/*
 * Carries one settable order id; the class name yields the command "checktimeout", alongside the
 * inherited session fields.
 */
package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

public class CheckTimeoutRequest extends BaseRequest{

    public CheckTimeoutRequest(Context context) {
        super(context);
    }

    @Expose
    private String orderid;

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }
}
