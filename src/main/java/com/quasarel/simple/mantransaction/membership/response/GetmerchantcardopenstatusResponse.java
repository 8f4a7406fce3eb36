/*
 * Carries one open-status String from the reply, marked @Expose for Gson, on top of what
 * BaseResponse holds.
 */
package com.quasarel.simple.mantransaction.membership.response;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.response.BaseResponse;

public class GetmerchantcardopenstatusResponse extends BaseResponse {
    @Expose
    private String openstatus;

    public String getOpenstatus() {
        return openstatus;
    }

    public void setOpenstatus(String openstatus) {
        this.openstatus = openstatus;
    }
}
