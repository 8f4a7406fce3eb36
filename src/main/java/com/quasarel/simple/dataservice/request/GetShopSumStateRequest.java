/*
 * Request for shop business state that adds an exposed supplierid to BaseRequest; the field is
 * null until setSupplierid is called.
 */
package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

/**
 * 获取门店营业状态
 */

public class GetShopSumStateRequest extends BaseRequest {

    public GetShopSumStateRequest(Context context) {
        super(context);
    }

    @Expose
    private String supplierid;

    public String getSupplierid() {
        return supplierid;
    }

    public void setSupplierid(String supplierid) {
        this.supplierid = supplierid;
    }
}
