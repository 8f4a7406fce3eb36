/*
 * Request carrying a single order id string, marked @Expose for Gson, on top of BaseInfoRequest.
 * The id stays null until setOrderid is called.
 */
package com.quasarel.simple.order.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseInfoRequest;

/**
 * 退款信息查询接口
 */

public class GrefundinfoRequest extends BaseInfoRequest {

    @Expose
    private String orderid;

    public GrefundinfoRequest(Context context) {
        super(context);
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }
}
