/*
 * Cancel or refund request carrying an order id and a reason, both set by the caller and neither
 * with a getter.
 */
package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

/**
 * 付款单取消，撤单
 */
public class RefundOrderRequest extends BaseRequest {
    @Expose private String orderid;
    /**
     * Null unless setReason is called; nothing here requires it.
     */
    @Expose private String reason;

    public RefundOrderRequest(Context context) {
        super(context);
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
