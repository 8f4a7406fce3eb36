/*
 * Request adding one Gson @Expose string field p to BaseInfoRequest; p stays null until setP is
 * called.
 */
package com.quasarel.simple.order.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseInfoRequest;

/**
 * 订单查询
 */

public class QorderlRequest extends BaseInfoRequest {

    /**
     * p : 页码
     */

    @Expose
    private String p;

    public QorderlRequest(Context context) {
        super(context);
    }

    public String getP() {
        return p;
    }

    public void setP(String p) {
        this.p = p;
    }
}
