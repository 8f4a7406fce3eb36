package com.quasarel.simple.order.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseInfoRequest;

/**
 * 订单详情
 */
public class GetorderdescRequest extends BaseInfoRequest {

    @Expose
    private String orderid;
    @Expose
    private String opmid;

    public GetorderdescRequest(Context context) {
        super(context);
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getOpmid() {
        return opmid;
    }

    public void setOpmid(String opmid) {
        this.opmid = opmid;
    }
}
