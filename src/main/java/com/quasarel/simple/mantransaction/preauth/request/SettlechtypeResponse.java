package com.quasarel.simple.mantransaction.preauth.request;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.response.BaseResponse;

/**
 * POS 收款方式；result 1 为预授权收款
 */
public class SettlechtypeResponse extends BaseResponse {

    @Expose
    private String result;

    public String getResult() {
        return result;
    }
}
