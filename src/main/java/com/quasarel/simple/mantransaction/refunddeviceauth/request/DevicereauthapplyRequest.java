package com.quasarel.simple.mantransaction.refunddeviceauth.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseInfoRequest;

/**
 * 新增退款设备授权的请求
 */
public class DevicereauthapplyRequest extends BaseInfoRequest {

    @Expose
    private String vericode;
    @Expose
    private String mobile;
    @Expose
    private String token;
    @Expose
    private String remark;

    public DevicereauthapplyRequest(Context context) {
        super(context);
    }

    public String getVericode() {
        return vericode;
    }

    public void setVericode(String vericode) {
        this.vericode = vericode;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
