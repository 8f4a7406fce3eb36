package com.quasarel.simple.mantransaction.pos;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.response.BaseResponse;

/**
 * 门店刷卡收款所走的 POS 通道
 */
public class PoschannelResponse extends BaseResponse {

    @Expose
    private String channel;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
