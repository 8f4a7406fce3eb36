package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

/**
 * 收款通知开关：type "1" 消息推送，"2" 语音播报；value "1" 开 "0" 关
 */
public class FitOrderMsgCastRequest extends BaseRequest {

    @Expose
    private String type;
    @Expose
    private String value;

    public FitOrderMsgCastRequest(Context context) {
        super(context);
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
