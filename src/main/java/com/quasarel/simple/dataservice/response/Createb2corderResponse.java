/*
 * Carries a newly created B2C order: id, price, add time, status code and description, a
 * check-timeout value and a cast description, all strings. Only ordercastdesc has a setter, so it
 * is the one field callers can overwrite after parsing. Getters return null for keys the JSON
 * lacked.
 */
package com.quasarel.simple.dataservice.response;

import com.google.gson.annotations.Expose;

public class Createb2corderResponse extends BaseResponse{

    @Expose
    private String orderid;
    @Expose
    private String price;
    @Expose
    private String addtime;
    @Expose
    private String orderstatus;
    @Expose
    private String orderstatusdesc;
    @Expose
    private String checktimeout;
    @Expose
    private String ordercastdesc;

    public String getOrderid() {
        return orderid;
    }

    public String getPrice() {
        return price;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getOrderstatus() {
        return orderstatus;
    }

    public String getOrderstatusdesc() {
        return orderstatusdesc;
    }

    public String getChecktimeout() {
        return checktimeout;
    }

    public String getOrdercastdesc() {
        return ordercastdesc;
    }

    public void setOrdercastdesc(String ordercastdesc) {
        this.ordercastdesc = ordercastdesc;
    }
}
