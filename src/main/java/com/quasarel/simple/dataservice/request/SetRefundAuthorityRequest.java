package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

/**
 * 设置退款权限。type "1" 门店，"2" 收银员；ids 以逗号分隔；state "1" 开 "0" 关
 */
public class SetRefundAuthorityRequest extends BaseRequest {

    @Expose
    private String type;
    @Expose
    private String state;
    @Expose
    private String ids;

    public SetRefundAuthorityRequest(Context context) {
        super(context);
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

}
