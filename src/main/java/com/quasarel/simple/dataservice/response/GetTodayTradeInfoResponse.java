package com.quasarel.simple.dataservice.response;

import com.google.gson.annotations.Expose;

/**
 * 今日交易信息返回数据（成交笔数、成交金额）
 */
public class GetTodayTradeInfoResponse extends BaseResponse {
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
        private String trcount;// 今日成交笔数
        @Expose
        private String trmoney;// 今日成交金额

        public String getTrcount() {
            return trcount;
        }

        public String getTrmoney() {
            return trmoney;
        }
    }
}
