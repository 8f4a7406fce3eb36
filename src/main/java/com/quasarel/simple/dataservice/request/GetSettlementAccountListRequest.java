/*
 * Request adding one exposed string p to BaseRequest; p has no initializer and stays null until
 * setP is called.
 */
package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

public class GetSettlementAccountListRequest extends BaseRequest {

    @Expose
    private String p;

    public GetSettlementAccountListRequest(Context context) {
        super(context);
    }

    public String getP() {
        return p;
    }

    public void setP(String p) {
        this.p = p;
    }
}
