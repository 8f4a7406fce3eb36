/*
 * Carries an order's status code plus two description strings on top of the common response
 * fields. Only getters are given, so the values come from deserialization and stay null when a key
 * is missing.
 */
package com.quasarel.simple.dataservice.response;

import com.google.gson.annotations.Expose;

public class B2cchecktimeoutResponse extends BaseResponse{

    @Expose
    private String orderstatus;

    @Expose
    private String orderstatusdesc;

    @Expose
    private String ordercastdesc;

    public String getOrderstatus() {
        return orderstatus;
    }

    public String getOrderstatusdesc() {
        return orderstatusdesc;
    }

    public String getOrdercastdesc() {
        return ordercastdesc;
    }
}
