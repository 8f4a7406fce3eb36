/*
 * One recharge tier: scheme id, recharge amount and bonus amount, each text that starts empty; the
 * fields carry Gson's @Expose, so a Gson set to serialize only exposed fields includes them.
 */
package com.quasarel.simple.mantransaction.membership.entity;

import com.google.gson.annotations.Expose;

public class ChargeSetItem {
    @Expose
    private String schemaid = "";
    /**
     * Amounts stay text until checkChargeItemDataIsError parses them.
     */
    @Expose
    private String rechargeamount = "";
    @Expose
    private String giveamount = "";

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
}
