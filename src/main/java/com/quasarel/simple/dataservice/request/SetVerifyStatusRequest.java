package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

/**
 * 核销开关：status "1" 开 "0" 关
 */
public class SetVerifyStatusRequest extends BaseRequest {

    @Expose
    private String status;

    public SetVerifyStatusRequest(Context context) {
        super(context);
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
