package com.quasarel.simple.mantransaction.refunddeviceauth.request;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.response.BaseResponse;

/**
 * 退款设备授权开关的状态
 */
public class DevicereauthswitchResponse extends BaseResponse {

    @Expose
    private String status;

    public String getStatus() {
        return status;
    }
}
