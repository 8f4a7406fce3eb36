package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

/**
 * 添加机具：绑定到所选账号
 */
public class AddshopdeviceRequest extends BaseRequest {

    @Expose
    private String clientid;
    @Expose
    private String accountid;
    @Expose
    private String accountname;

    public AddshopdeviceRequest(Context context) {
        super(context);
    }

    public void setClientid(String clientid) {
        this.clientid = clientid;
    }

    public void setAccountid(String accountid) {
        this.accountid = accountid;
    }

    public void setAccountname(String accountname) {
        this.accountname = accountname;
    }

}
