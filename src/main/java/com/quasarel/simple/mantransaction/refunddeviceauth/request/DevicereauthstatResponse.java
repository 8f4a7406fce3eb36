package com.quasarel.simple.mantransaction.refunddeviceauth.request;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.response.BaseResponse;

/**
 * 某一台设备的退款授权状态的返回
 */
public class DevicereauthstatResponse extends BaseResponse {

    @Expose
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
