/*
 * Request for a supplier's audit state, adding one exposed supplierid string that is null until
 * setSupplierid is called.
 */
package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

public class GetSupplierAudStateRequest extends BaseRequest {

    @Expose
    private String supplierid;

    public GetSupplierAudStateRequest(Context context) {
        super(context);
    }

    public String getSupplierid() {
        return supplierid;
    }

    public void setSupplierid(String supplierid) {
        this.supplierid = supplierid;
    }
}
