/*
 * Request that adds no fields, relying entirely on what BaseInfoRequest sets up from the given
 * Context.
 */
package com.quasarel.simple.order.request;

import android.content.Context;

import com.quasarel.simple.dataservice.request.BaseInfoRequest;

/**
 * 订单全部门店筛选项
 */

public class GorderfstlRequest extends BaseInfoRequest {
    public GorderfstlRequest(Context context) {
        super(context);
    }
}
