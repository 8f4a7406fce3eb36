package com.quasarel.simple.mantransaction.membership.response;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.response.BaseResponse;

/**
 * Header totals of the member list: member count and the members' stored balance.
 */
public class GetmerchantcardmemberheadlistResponse extends BaseResponse {
    @Expose
    private String membercount;
    @Expose
    private String memberbalance;

    public String getMembercount() {
        return membercount;
    }

    public void setMembercount(String membercount) {
        this.membercount = membercount;
    }

    public String getMemberbalance() {
        return memberbalance;
    }

    public void setMemberbalance(String memberbalance) {
        this.memberbalance = memberbalance;
    }
}
