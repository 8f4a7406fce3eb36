package com.quasarel.simple.mantransaction.preauth.request;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.response.BaseResponse;

/**
 * 商家是否已设置预授权密码；result 1 为已设置
 */
public class CheckauthpassResponse extends BaseResponse {

    @Expose
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
