package com.quasarel.simple.mantransaction.membership.entity;

import com.google.gson.annotations.Expose;

/**
 * One recharge record row of the recharge query list.
 */
public class SHMSRechargeRecordsListItem {
    @Expose
    private String paytype;
    @Expose
    private String time;
    @Expose
    private String mobile;
    @Expose
    private String orderno;
    @Expose
    private String amount;

    public String getPaytype() {
        return paytype;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
