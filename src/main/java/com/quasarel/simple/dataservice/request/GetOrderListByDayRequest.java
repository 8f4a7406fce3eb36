/*
 * Request body for fetching orders by day; it adds one exposed pageindex string, null until
 * setPageindex is called, to BaseRequest.
 */
package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

/**
 * 按天获取订单列表请求类
 */
public class GetOrderListByDayRequest extends BaseRequest {

    @Expose
    private String pageindex;

    public GetOrderListByDayRequest(Context context) {
        super(context);
    }

    public void setPageindex(String pageindex) {
        this.pageindex = pageindex;
    }

}
