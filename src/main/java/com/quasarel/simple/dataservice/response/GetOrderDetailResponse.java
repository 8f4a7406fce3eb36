/*
 * Wraps an order-detail reply: Gson fills business, an OrderDetailBusiness, through its @Expose
 * field, and the accessors pass it through unchanged.
 */
package com.quasarel.simple.dataservice.response;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.entity.OrderDetailBusiness;

public class GetOrderDetailResponse extends BaseResponse {

    @Expose
    private OrderDetailBusiness business;

    public OrderDetailBusiness getBusiness() {
        return business;
    }

    public void setBusiness(OrderDetailBusiness business) {
        this.business = business;
    }
}
