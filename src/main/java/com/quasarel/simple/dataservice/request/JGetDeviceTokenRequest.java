/*
 * Request holding a device token supplied by the caller. No getter is defined, so the token is
 * only set through setDevicetoken.
 */
package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

/**
 * 获取极光推送Id请求对象
 */
public class JGetDeviceTokenRequest extends BaseRequest {
    @Expose
    private String devicetoken;

    public JGetDeviceTokenRequest(Context context) {
        super(context);
    }

    public void setDevicetoken(String devicetoken) {
        this.devicetoken = devicetoken;
    }
}
