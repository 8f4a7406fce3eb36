/*
 * Request carrying one shop id, set by the caller, alongside the base fields that the base request
 * fills in from the context.
 */
package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

/**
 * 获取门店默认收银点
 */
public class GtShorcodeRequest extends BaseRequest{
    /**
     * The only field this class adds; it stays null until setMshopId is called.
     */
    @Expose
    private String mshopId;

    public String getMshopId() {
        return mshopId;
    }

    public void setMshopId(String mshopId) {
        this.mshopId = mshopId;
    }

    public GtShorcodeRequest(Context context) {
        super(context);
    }
}
