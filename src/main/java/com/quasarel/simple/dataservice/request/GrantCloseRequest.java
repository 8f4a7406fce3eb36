/*
 * Request carrying one exposed supplierid string, null until setSupplierid is called, on top of
 * BaseRequest.
 */
package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

public class GrantCloseRequest extends BaseRequest {

    @Expose
    private String supplierid;

    public GrantCloseRequest(Context context) {
        super(context);
    }

    public String getSupplierid() {
        return supplierid;
    }

    public void setSupplierid(String supplierid) {
        this.supplierid = supplierid;
    }
}
