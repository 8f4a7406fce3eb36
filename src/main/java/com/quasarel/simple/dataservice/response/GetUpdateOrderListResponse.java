package com.quasarel.simple.dataservice.response;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.entity.OrderListBusiness;

/**
 * 有变化的订单列表（getupdateorderlist）
 */
public class GetUpdateOrderListResponse extends BaseResponse {

    @Expose
    private OrderListBusiness business;

    public OrderListBusiness getBusiness() {
        return business;
    }
}
