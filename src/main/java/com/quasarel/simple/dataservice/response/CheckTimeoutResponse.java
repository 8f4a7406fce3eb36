/*
 * Reports whether an order has expired, together with its payment and order status. The timeout
 * and paystatus getters trim whitespace and turn null into "", while getOrderstatus returns the
 * raw value.
 */
package com.quasarel.simple.dataservice.response;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 检查订单有效期响应
 */
public class CheckTimeoutResponse extends BaseResponse {
    /**
     * 订单过期
     */
    private String timeout;
    /**
     * 支付状态
     */
    private String paystatus;

    private String orderstatus;

    public String getTimeout() {
        String timeout = this.timeout;
        return timeout == null ? "" : timeout.trim();
    }

    public String getPaystatus() {
        String paystatus = this.paystatus;
        return paystatus == null ? "" : paystatus.trim();
    }

    public String getOrderstatus() {
        return orderstatus;
    }

    /**
     * The empty body means save stores nothing for this response beyond the session id.
     */
    @Override
    protected void saveData(SharedPreferences.Editor editor, Context context) {
    }
}
