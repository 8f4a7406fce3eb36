/*
 * Request adding one exposed supplierid string to BaseRequest; it stays null until setSupplierid
 * is called.
 */
package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

public class GtShoDefidRequest extends BaseRequest {

    @Expose
    private String supplierid;

    public GtShoDefidRequest(Context context) {
        super(context);
    }

    public String getSupplierid() {
        return supplierid;
    }

    public void setSupplierid(String supplierid) {
        this.supplierid = supplierid;
    }
}
