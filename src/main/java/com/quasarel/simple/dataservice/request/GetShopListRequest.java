/*
 * Request for a merchant's shop list that adds four exposed string filters to BaseRequest:
 * supplierid, shopstatus, audstatus and p. None has an initializer, so each stays null until its
 * setter runs, and the setters store values as given with no checking or conversion.
 */
package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

/**
 * 获取门店列表类
 */

public class GetShopListRequest extends BaseRequest {


    @Expose
    private String supplierid;


    @Expose
    private String shopstatus;

    @Expose
    private String audstatus;

    @Expose
    private String p;

    public GetShopListRequest(Context context) {
        super(context);
    }

    public String getSupplierid() {
        return supplierid;
    }

    public void setSupplierid(String supplierid) {
        this.supplierid = supplierid;
    }

    public String getShopstatus() {
        return shopstatus;
    }

    public void setShopstatus(String shopstatus) {
        this.shopstatus = shopstatus;
    }

    public String getAudstatus() {
        return audstatus;
    }

    public void setAudstatus(String audstatus) {
        this.audstatus = audstatus;
    }

    public String getP() {
        return p;
    }

    public void setP(String p) {
        this.p = p;
    }
}
