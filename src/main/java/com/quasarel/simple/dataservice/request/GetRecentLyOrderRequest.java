/*
 * Request for recent orders that adds no fields to BaseRequest's own content.
 */
package com.quasarel.simple.dataservice.request;

import android.content.Context;

/**
 * 获取最新订单数请求类
 */
public class GetRecentLyOrderRequest extends BaseRequest {
    public GetRecentLyOrderRequest(Context context) {
        super(context);
    }
}
