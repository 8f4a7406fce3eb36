/*
 * Models one charge scheme row as three strings: a scheme id, a recharge amount and a give amount.
 * Each starts as "", so none is null unless a setter passes null.
 */
package com.quasarel.simple.mantransaction.ms2.setting.request;

import com.google.gson.annotations.Expose;

public class Ms2CommChargeSchemaItem {


    @Expose private String  schemaid = "";

    @Expose private String  rechargeamount = "";

    @Expose private String  giveamount = "";

    int type = 0;

    public String getSchemaid() {
        return schemaid;
    }

    public void setSchemaid(String schemaid) {
        this.schemaid = schemaid;
    }

    public String getRechargeamount() {
        return rechargeamount;
    }

    public void setRechargeamount(String rechargeamount) {
        this.rechargeamount = rechargeamount;
    }

    public String getGiveamount() {
        return giveamount;
    }

    public void setGiveamount(String giveamount) {
        this.giveamount = giveamount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
