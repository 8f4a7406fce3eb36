package com.quasarel.simple.dataservice.response;

import com.google.gson.annotations.Expose;

/**
 * 提交商户信息的结果，redirecturl 为下一步的网页
 */
public class PostSupplierInfoResponse extends BaseResponse {

    @Expose
    private String redirecturl;

    public String getRedirecturl() {
        return redirecturl;
    }
}
