/*
 * Holds summary totals for members, recharge count, recharge amount and consumption amount, all
 * text starting at "0" and marked with Gson's @Expose. When Gson builds the object through its
 * no-argument constructor, totals absent from the JSON keep "0". Amounts are text, so arithmetic
 * or formatting is left to callers.
 */
package com.quasarel.simple.mantransaction.membership.entity;

import com.google.gson.annotations.Expose;

public class SHMSStatisticListHeaderInfo {
    //会员总数
    @Expose
    private String membercount = "0";
    //充值次数
    @Expose
    private String rechargecount = "0";
    //充值金额
    @Expose
    private String rechargeamount = "0";
    //消费金额
    @Expose
    private String consumeamount = "0";

    public String getMembercount() {
        return membercount;
    }

    public void setMembercount(String membercount) {
        this.membercount = membercount;
    }

    public String getRechargecount() {
        return rechargecount;
    }

    public void setRechargecount(String rechargecount) {
        this.rechargecount = rechargecount;
    }

    public String getRechargeamount() {
        return rechargeamount;
    }

    public void setRechargeamount(String rechargeamount) {
        this.rechargeamount = rechargeamount;
    }

    public String getConsumeamount() {
        return consumeamount;
    }

    public void setConsumeamount(String consumeamount) {
        this.consumeamount = consumeamount;
    }
}
