/*
 * Request for store accounts carrying exposed supplierid and p strings on top of BaseRequest.
 * Neither has a default; each holds whatever its setter last stored, or null.
 */
package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

public class GetStoreAccountListRequest extends BaseRequest {

    @Expose
    private String supplierid;

    @Expose
    private String p;

    public GetStoreAccountListRequest(Context context) {
        super(context);
    }

    public String getSupplierid() {
        return supplierid;
    }

    public void setSupplierid(String supplierid) {
        this.supplierid = supplierid;
    }

    public String getP() {
        return p;
    }

    public void setP(String p) {
        this.p = p;
    }
}
