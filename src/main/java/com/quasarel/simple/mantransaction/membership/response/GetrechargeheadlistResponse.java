/*
 * Carries the recharge count and recharge amount of a summary reply as Strings marked @Expose.
 * Both stay null when absent and need parsing before arithmetic.
 */
package com.quasarel.simple.mantransaction.membership.response;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.response.BaseResponse;

public class GetrechargeheadlistResponse extends BaseResponse {
    @Expose
    private String rechargecount;
    @Expose
    private String rechargeamount;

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
}
