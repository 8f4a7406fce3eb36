package com.quasarel.simple.dataservice.response;

import com.google.gson.annotations.Expose;
import java.util.List;

/**
 * 结算筛选条件：可选门店（shopdata）、可选银行卡（accountdata），以及旧结算方式的说明（oldclosedatedetail，空则不显示入口）。
 */
public class GetSettlementFilterResponse extends BaseResponse {

    @Expose
    private Business business;

    public Business getBusiness() {
        return business;
    }

    public static class Business {

        @Expose
        private List<ShopData> shopdata;
        @Expose
        private List<AccountData> accountdata;
        @Expose
        private String oldclosedatedetail;

        public List<ShopData> getShopdata() {
            return shopdata;
        }

        public List<AccountData> getAccountdata() {
            return accountdata;
        }

        public String getOldclosedatedetail() {
            return oldclosedatedetail;
        }
    }

    public static class ShopData {

        @Expose
        private String shopid;
        @Expose
        private String shopname;

        public String getShopid() {
            return shopid;
        }

        public void setShopid(String shopid) {
            this.shopid = shopid;
        }

        public String getShopname() {
            return shopname;
        }
    }

    public static class AccountData {

        @Expose
        private String accountid;
        @Expose
        private String accountname;
        @Expose
        private String accountno;
        @Expose
        private String accountowner;

        public String getAccountid() {
            return accountid;
        }

        public void setAccountid(String accountid) {
            this.accountid = accountid;
        }

        public String getAccountname() {
            return accountname;
        }

        public String getAccountno() {
            return accountno;
        }

        public String getAccountowner() {
            return accountowner;
        }
    }
}
