package com.quasarel.simple.dataservice.response;

import com.google.gson.annotations.Expose;

/**
 * 只带一条提示信息 msg 的结果
 */
public class MsgResponse extends BaseResponse {

    @Expose
    private String msg;

    public String getMsg() {
        return msg;
    }
}
