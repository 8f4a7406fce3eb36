package com.quasarel.simple.dataservice.response;

import com.google.gson.annotations.Expose;

/**
 * 异常订单语音播报开关查询结果：business.data.open "1" 开
 */
public class ErrorVoiceSwitchResponse extends BaseResponse {

    @Expose
    private Business business;

    public Business getBusiness() {
        return business;
    }

    public static class Business {
        @Expose
        private Data data;

        public Data getData() {
            return data;
        }
    }

    public static class Data {
        @Expose
        private String open;

        public String getOpen() {
            return open;
        }
    }
}
