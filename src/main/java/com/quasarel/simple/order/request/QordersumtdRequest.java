/*
 * Request adding one Gson @Expose string p to BaseInfoRequest, set and read through plain
 * accessors with no checks.
 */
package com.quasarel.simple.order.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseInfoRequest;

public class QordersumtdRequest extends BaseInfoRequest {
    @Expose
    private String p;

    public QordersumtdRequest(Context context) {
        super(context);
    }

    public String getP() {
        return p;
    }

    public void setP(String p) {
        this.p = p;
    }
}
