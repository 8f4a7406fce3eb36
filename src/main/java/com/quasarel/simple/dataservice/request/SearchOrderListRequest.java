/*
 * Order search request carrying one search key set by the caller.
 */
package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

/**
 * 搜索订单列表请求
 */
public class SearchOrderListRequest extends BaseRequest {
    /**
     * Null until setKey is called; nothing here trims or checks it.
     */
    @Expose private String key;

    public SearchOrderListRequest(Context context) {
        super(context);
    }

    public void setKey(String key) {
        this.key = key;
    }
}
