package com.quasarel.simple.mantransaction.pos;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.response.BaseResponse;

/**
 * 设备授权码：auth 为授权状态，code 为授权码
 */
public class PosdaucodeResponse extends BaseResponse {

    @Expose
    private String auth;
    @Expose
    private String code;

    public String getAuth() {
        return auth;
    }

    public String getCode() {
        return code;
    }
}
