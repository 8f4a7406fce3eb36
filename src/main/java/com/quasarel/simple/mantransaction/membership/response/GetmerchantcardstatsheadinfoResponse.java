/*
 * Carries four summary figures from a card statistics reply: member count, recharge count,
 * recharge amount and consume amount. Each is kept as a String marked @Expose so Gson maps it.
 * Nothing is parsed here, and a figure missing from the reply stays null, so callers must
 * null-check and parse before doing any arithmetic.
 */
package com.quasarel.simple.mantransaction.membership.response;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.response.BaseResponse;

public class GetmerchantcardstatsheadinfoResponse extends BaseResponse {
    @Expose
    private String membercount;
    @Expose
    private String rechargecount;
    @Expose
    private String rechargeamount;
    @Expose
    private String consumeamount;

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
