package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

/**
 * 更改机具绑定的账号
 */
public class UpdateshopdeviceaccountRequest extends BaseRequest {

    @Expose
    private String deviceid;
    @Expose
    private String accountid;
    @Expose
    private String accountname;

    public UpdateshopdeviceaccountRequest(Context context) {
        super(context);
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public void setAccountid(String accountid) {
        this.accountid = accountid;
    }

    public void setAccountname(String accountname) {
        this.accountname = accountname;
    }

}
