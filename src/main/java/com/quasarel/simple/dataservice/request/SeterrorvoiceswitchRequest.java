package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

/**
 * 更新异常订单语音播报开关：open "1" 开 "0" 关
 */
public class SeterrorvoiceswitchRequest extends BaseInfoRequest {

    @Expose
    private String open;

    public SeterrorvoiceswitchRequest(Context context) {
        super(context);
    }

    public void setOpen(String open) {
        this.open = open;
    }

}
