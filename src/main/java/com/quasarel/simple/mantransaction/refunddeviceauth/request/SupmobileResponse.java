package com.quasarel.simple.mantransaction.refunddeviceauth.request;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.response.BaseResponse;

/**
 * 商家绑定的手机号码
 */
public class SupmobileResponse extends BaseResponse {

    @Expose
    private String mobile;

    public String getMobile() {
        return mobile;
    }
}
