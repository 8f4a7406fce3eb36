/*
 * Reply to the D0 check, holding the openstatus and settlementd0title strings, both marked @Expose
 * so Gson fills them when configured to require that annotation; either stays null if the reply
 * lacks it.
 */
package com.quasarel.simple.mantransaction.settlement.request;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.response.BaseResponse;

/**
 * 校验D0的返回bean
 */
public class Checkd0Response extends BaseResponse {
	@Expose
	private  String openstatus;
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
