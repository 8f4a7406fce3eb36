/*
 * Plain Gson model for one row of an order list: an id, a creation time and three money figures,
 * all kept as strings.
 */
package com.quasarel.simple.entity;

import com.google.gson.annotations.Expose;

public class Orderlist {

    @Expose
    private String orderid;
    @Expose
    private String createtime;
    /**
     * Amounts stay as the JSON strings and nothing here parses or checks them, so callers must
     * convert them to numbers themselves and handle null when a key is absent.
     */
    @Expose
    private String consumeamount;
    @Expose
    private String paidamount;
    @Expose
    private String payfee;

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getConsumeamount() {
        return consumeamount;
    }

    public void setConsumeamount(String consumeamount) {
        this.consumeamount = consumeamount;
    }

    public String getPaidamount() {
        return paidamount;
    }

    public void setPaidamount(String paidamount) {
        this.paidamount = paidamount;
    }

    public String getPayfee() {
        return payfee;
    }

    public void setPayfee(String payfee) {
        this.payfee = payfee;
    }

}
