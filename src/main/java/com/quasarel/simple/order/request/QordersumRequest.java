/*
 * Request with no fields of its own, relying on the BaseInfoRequest built from a Context.
 */
package com.quasarel.simple.order.request;

import android.content.Context;

import com.quasarel.simple.dataservice.request.BaseInfoRequest;

/**
 * 订单汇总查询
 */

public class QordersumRequest extends BaseInfoRequest {
    public QordersumRequest(Context context) {
        super(context);
    }
}
