/*
 * Request adding one Gson @Expose string field p, read and written through plain accessors, to the
 * BaseInfoRequest built from a Context.
 */
package com.quasarel.simple.order.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseInfoRequest;

/**
 * 门店订单筛选接口
 */

public class GorderfshoplRequest extends BaseInfoRequest {
    @Expose
    private String p;


    public GorderfshoplRequest(Context context) {
        super(context);
    }

    public String getP() {
        return p;
    }

    public void setP(String p) {
        this.p = p;
    }
}
