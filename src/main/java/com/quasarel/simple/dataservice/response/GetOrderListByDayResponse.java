/*
 * Wraps a per-day order reply: Gson fills business, an OrderByDayBusiness, through its @Expose
 * field, and the accessors pass it through unchanged.
 */
package com.quasarel.simple.dataservice.response;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.entity.OrderByDayBusiness;

public class GetOrderListByDayResponse extends BaseResponse {
    @Expose
    private OrderByDayBusiness business;


    public OrderByDayBusiness getBusiness() {
        return business;
    }

    public void setBusiness(OrderByDayBusiness business) {
        this.business = business;
    }
}
