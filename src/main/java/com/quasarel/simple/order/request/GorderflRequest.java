/*
 * Request with no fields of its own; everything it carries comes from BaseInfoRequest, built from
 * a Context.
 */
package com.quasarel.simple.order.request;

import android.content.Context;

import com.quasarel.simple.dataservice.request.BaseInfoRequest;

/**
 * 订单筛选接口
 */

public class GorderflRequest extends BaseInfoRequest {

    public GorderflRequest(Context context) {
        super(context);
    }
}
