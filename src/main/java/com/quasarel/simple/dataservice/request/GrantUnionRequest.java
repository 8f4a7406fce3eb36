/*
 * Request carrying three exposed strings, supplierid, shshopid and kbshopid, on top of
 * BaseRequest. None has an initializer, so each is null until its setter runs, and the class does
 * not check that the two shop ids are both present or related.
 */
package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

public class GrantUnionRequest extends BaseRequest {

    @Expose
    private String supplierid;

    @Expose
    private String shshopid;

    @Expose
    private String kbshopid;

    public GrantUnionRequest(Context context) {
        super(context);
    }

    public String getSupplierid() {
        return supplierid;
    }

    public void setSupplierid(String supplierid) {
        this.supplierid = supplierid;
    }

    public String getShshopid() {
        return shshopid;
    }

    public void setShshopid(String shshopid) {
        this.shshopid = shshopid;
    }

    public String getKbshopid() {
        return kbshopid;
    }

    public void setKbshopid(String kbshopid) {
        this.kbshopid = kbshopid;
    }
}
