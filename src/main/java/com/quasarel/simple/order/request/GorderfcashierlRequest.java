/*
 * Request carrying a shopids string and a p string, both Gson @Expose fields with plain accessors,
 * on top of the BaseInfoRequest built from a Context.
 */
package com.quasarel.simple.order.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseInfoRequest;

/**
 * 收银员订单筛选接口
 */

public class GorderfcashierlRequest extends BaseInfoRequest {

    @Expose
    private String shopids;

    @Expose
    private String p;

    public GorderfcashierlRequest(Context context) {
        super(context);
    }

    public String getShopids() {
        return shopids;
    }

    public void setShopids(String shopids) {
        this.shopids = shopids;
    }

    public String getP() {
        return p;
    }

    public void setP(String p) {
        this.p = p;
    }
}
