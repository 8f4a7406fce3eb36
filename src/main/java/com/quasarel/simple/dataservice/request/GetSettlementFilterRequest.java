/*
 * Request adding an exposed supplierid to BaseRequest; the caller fills it through setSupplierid,
 * and it is null until then.
 */
package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

public class GetSettlementFilterRequest extends BaseRequest {

    @Expose
    private String supplierid;

    public GetSettlementFilterRequest(Context context) {
        super(context);
    }

    public String getSupplierid() {
        return supplierid;
    }

    public void setSupplierid(String supplierid) {
        this.supplierid = supplierid;
    }
}
