/*
 * Request for the fund collection detail list; the caller sets p through setP before sending,
 * otherwise p stays null, and only the context goes to the parent.
 */
package com.quasarel.simple.mantransaction.settlement.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseRequest;

/**
 * 资金归集明细请求
 */
public class D0AccountListRequest extends BaseRequest {
    @Expose
    private String p;

    public D0AccountListRequest(Context context){
        super(context);
    }

    public String getP() {
        return p;
    }

    public void setP(String p) {
        this.p = p;
    }
}
