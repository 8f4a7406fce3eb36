package com.quasarel.simple.dataservice.response;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * 门店激活码及门店账号登录码
 */
public class GetShopKeyResponse extends BaseResponse {

    @Expose
    private Business business;

    public Business getBusiness() {
        return business;
    }

    public static class Business {
        @Expose
        private String shopname;
        @Expose
        private String shopkey;
        @Expose
        private String shopkeycode;
        @Expose
        private String helpurl;
        @Expose
        private List<AccountInfo> loginaccount;

        public String getShopname() {
            return shopname;
        }

        public String getShopkey() {
            return shopkey;
        }

        public String getShopkeycode() {
            return shopkeycode;
        }

        public String getHelpurl() {
            return helpurl;
        }

        public List<AccountInfo> getLoginaccount() {
            return loginaccount;
        }
    }

    public static class AccountInfo {
        @Expose
        private String loginname;
        @Expose
        private String loginkey;
        @Expose
        private String loginkeycode;

        public String getLoginname() {
            return loginname;
        }

        public String getLoginkey() {
            return loginkey;
        }

        public String getLoginkeycode() {
            return loginkeycode;
        }
    }
}
