/*
 * Request adding an exposed supplierid to BaseRequest; the field has no default and is set only by
 * setSupplierid.
 */
package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

public class GrantConfirmRequest extends BaseRequest {

    @Expose
    private String supplierid;

    public GrantConfirmRequest(Context context) {
        super(context);
    }

    public String getSupplierid() {
        return supplierid;
    }

    public void setSupplierid(String supplierid) {
        this.supplierid = supplierid;
    }
}
