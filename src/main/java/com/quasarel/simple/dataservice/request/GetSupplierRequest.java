/*
 * Request adding one exposed supplierid string to BaseRequest; it is set only through
 * setSupplierid.
 */
package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

public class GetSupplierRequest extends BaseRequest {

    @Expose
    private String supplierid;

    public GetSupplierRequest(Context context) {
        super(context);
    }

    public String getSupplierid() {
        return supplierid;
    }

    public void setSupplierid(String supplierid) {
        this.supplierid = supplierid;
    }
}
