package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

/**
 * 权限申请列表。status "1" 待处理，"2" 已处理
 */
public class GetpermissionlistRequest extends BaseRequest {

    @Expose
    private String supplierid;
    @Expose
    private String status;
    @Expose
    private String applytype;

    public GetpermissionlistRequest(Context context) {
        super(context);
    }

    public void setSupplierid(String supplierid) {
        this.supplierid = supplierid;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setApplytype(String applytype) {
        this.applytype = applytype;
    }

}
