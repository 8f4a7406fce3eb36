/*
 * Request adding a single Gson @Expose string p to BaseInfoRequest; setP stores it as given, and
 * it is null until set.
 */
package com.quasarel.simple.order.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseInfoRequest;

/**
 * 流水明细查询
 */

public class QordersumtlgRequest extends BaseInfoRequest {
    @Expose
    private String p;

    public QordersumtlgRequest(Context context) {
        super(context);
    }

    public String getP() {
        return p;
    }

    public void setP(String p) {
        this.p = p;
    }
}
