package com.quasarel.simple.mantransaction.payacode.request;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.response.BaseResponse;

/**
 * 门店收款码（付款二维码的链接与有效期）
 */
public class FetmspaycodeResponse extends BaseResponse {

    @Expose
    private String url;
    @Expose
    private String expire;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getExpire() {
        return expire;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }
}
