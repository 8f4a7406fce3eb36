/*
 * Request adding an exposed supplierid to BaseRequest; the field is null until setSupplierid
 * stores the caller's value.
 */
package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

public class GrantCancelRequest extends BaseRequest {

    @Expose
    private String supplierid;

    public GrantCancelRequest(Context context) {
        super(context);
    }

    public String getSupplierid() {
        return supplierid;
    }

    public void setSupplierid(String supplierid) {
        this.supplierid = supplierid;
    }
}
