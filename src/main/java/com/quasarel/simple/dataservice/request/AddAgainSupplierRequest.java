/*
 * Carries one supplier id alongside the inherited pid, cmd and sessionid fields; the class-name
 * rule in BaseRequest yields the command "addagainsupplier".
 */
package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

public class AddAgainSupplierRequest extends BaseRequest{

    public AddAgainSupplierRequest(Context context) {
        super(context);
    }

    @Expose
    private String supplierid;

    public String getSupplierid() {
        return supplierid;
    }

    public void setSupplierid(String supplierid) {
        this.supplierid = supplierid;
    }
}
