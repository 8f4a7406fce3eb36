package com.quasarel.simple.mantransaction.preauth.request;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.response.BaseResponse;
import java.util.List;

/**
 * 商家的房间号列表与自动完成天数
 */
public class PredronumResponse extends BaseResponse {

    @Expose
    private List<String> list;
    @Expose
    private String autodays;

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    public String getAutodays() {
        return autodays;
    }

    public void setAutodays(String autodays) {
        this.autodays = autodays;
    }
}
