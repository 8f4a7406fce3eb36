package com.quasarel.simple.dataservice.response;

import com.google.gson.annotations.Expose;

/**
 * 收款默认门店返回数据
 */
public class GetDefaultShopResponse extends BaseResponse {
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
        private String shopid;
        @Expose
        private String shopname;

        public String getShopid() {
            return shopid;
        }

        public String getShopname() {
            return shopname;
        }
    }
}
