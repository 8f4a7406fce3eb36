/*
 * Request for a merchant's shop accounts that adds two exposed strings, supplierid and p, to
 * BaseRequest. Both start null and change only through their setters, which store the value
 * without any check.
 */
package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

/**
 * 获取商户账号的请求类
 */

public class GetShopAccountListRequest extends BaseRequest {

    @Expose
    private String supplierid;

    @Expose
    private String p;

    public GetShopAccountListRequest(Context context) {
        super(context);
    }

    public String getSupplierid() {
        return supplierid;
    }

    public void setSupplierid(String supplierid) {
        this.supplierid = supplierid;
    }

    public String getP() {
        return p;
    }

    public void setP(String p) {
        this.p = p;
    }
}
