/*
 * Reply to opening D0, with the same openstatus and settlementd0title string fields and accessors
 * as Checkd0Response, each marked @Expose for Gson and null when the reply omits it.
 */
package com.quasarel.simple.mantransaction.settlement.request;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.response.BaseResponse;

/**
 * 开通D0的返回
 */
public class Opend0Response extends BaseResponse {
    @Expose
    private String openstatus;
    @Expose
    private String settlementd0title;

    public String getOpenstatus() {
        return openstatus;
    }

    public void setOpenstatus(String openstatus) {
        this.openstatus = openstatus;
    }

    public String getSettlementd0title() {
        return settlementd0title;
    }

    public void setSettlementd0title(String settlementd0title) {
        this.settlementd0title = settlementd0title;
    }
}
