/*
 * Wraps a reply whose business part is a single OrderListInfoResponse.OrderInfo object, reusing
 * that type instead of declaring its own.
 */
package com.quasarel.simple.order.response;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.response.BaseResponse;

public class OrderSumInfoResponse extends BaseResponse {

    @Expose
    private OrderListInfoResponse.OrderInfo business;

    public OrderListInfoResponse.OrderInfo getBusiness() {
        return business;
    }

    public void setBusiness(OrderListInfoResponse.OrderInfo business) {
        this.business = business;
    }

}
