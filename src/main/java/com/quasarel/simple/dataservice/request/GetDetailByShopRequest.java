package com.quasarel.simple.dataservice.request;

import android.content.Context;
import com.google.gson.annotations.Expose;

/**
 * 一张银行卡某日结算涉及的门店列表
 */
public class GetDetailByShopRequest extends BaseRequest {

    @Expose
    private String supplierid;
    @Expose
    private String accountid;
    @Expose
    private String time;
    @Expose
    private String p;

    public GetDetailByShopRequest(Context context) {
        super(context);
    }

    public void setSupplierid(String supplierid) {
        this.supplierid = supplierid;
    }

    public void setAccountid(String accountid) {
        this.accountid = accountid;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setP(String p) {
        this.p = p;
    }
}
