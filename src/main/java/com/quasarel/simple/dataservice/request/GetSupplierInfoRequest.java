/*
 * Request for a merchant's detailed information, adding an exposed supplierid that stays null
 * until setSupplierid stores the caller's value.
 */
package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

/**
 * 获取商户详细信息的请求类
 */

public class GetSupplierInfoRequest extends BaseRequest {

    @Expose
    private String supplierid;

    public GetSupplierInfoRequest(Context context) {
        super(context);
    }

    public String getSupplierid() {
        return supplierid;
    }

    public void setSupplierid(String supplierid) {
        this.supplierid = supplierid;
    }
}
