/*
 * Shop search request with five string filters set by the caller: supplier id, keyword, p, shop
 * status and audit status. Each starts null and passes through unchanged, because the class
 * applies no defaults and no validation.
 */
package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

/**
 * 根据条件搜索门店列表
 */
public class SearchShopListRequest extends BaseRequest {
    /**
     * Must be set explicitly; unlike requests that read a supplier id from sp, this one has no
     * default value.
     */
    @Expose private String supplierid;
    @Expose private String kw;
    @Expose private String p;
    @Expose private String shopstatus;
    /**
     * Kept separate from shopstatus, with its own setter, so either filter can be set without the
     * other.
     */
    @Expose private String audstatus;

    public SearchShopListRequest(Context context) {
        super(context);
    }

    public String getKw() {
        return kw;
    }

    public void setKw(String kw) {
        this.kw = kw;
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
