package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

/**
 * 本设备的权限申请。applytype "1" 退款权限，"2" 代金券权限
 */
public class PermissionapplyRequest extends BaseRequest {

    @Expose
    private String account;
    @Expose
    private String accounttype;
    @Expose
    private String applytype;
    @Expose
    private String devicetype;
    @Expose
    private String remark;

    public PermissionapplyRequest(Context context) {
        super(context);
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAccounttype(String accounttype) {
        this.accounttype = accounttype;
    }

    public void setApplytype(String applytype) {
        this.applytype = applytype;
    }

    public void setDevicetype(String devicetype) {
        this.devicetype = devicetype;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

}
