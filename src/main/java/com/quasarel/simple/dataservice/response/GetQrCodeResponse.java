package com.quasarel.simple.dataservice.response;

import com.google.gson.annotations.Expose;

/**
 * 门店默认收银点的收款二维码（gtshorcode）
 */
public class GetQrCodeResponse extends BaseResponse {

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
        private String qrcodeurl;
        @Expose
        private String shopname;

        public String getQrcodeurl() {
            return qrcodeurl;
        }

        public String getShopname() {
            return shopname;
        }
    }
}
