package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

/**
 * 停用机具（停用后不能再启用）
 */
public class DisableshopdeviceRequest extends BaseRequest {

    @Expose
    private String clientid;
    @Expose
    private String deviceid;

    public DisableshopdeviceRequest(Context context) {
        super(context);
    }

    public void setClientid(String clientid) {
        this.clientid = clientid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

}
