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

    public void setBusiness(Business business) {
        this.business = business;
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

        public void setShopdata(List<ShopData> shopdata) {
            this.shopdata = shopdata;
        }

        public List<AccountData> getAccountdata() {
            return accountdata;
        }

        public void setAccountdata(List<AccountData> accountdata) {
            this.accountdata = accountdata;
        }

        public String getOldclosedatedetail() {
            return oldclosedatedetail;
        }

        public void setOldclosedatedetail(String oldclosedatedetail) {
            this.oldclosedatedetail = oldclosedatedetail;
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

        public void setShopname(String shopname) {
            this.shopname = shopname;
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

        public void setAccountname(String accountname) {
            this.accountname = accountname;
        }

        public String getAccountno() {
            return accountno;
        }

        public void setAccountno(String accountno) {
            this.accountno = accountno;
        }

        public String getAccountowner() {
            return accountowner;
        }

        public void setAccountowner(String accountowner) {
            this.accountowner = accountowner;
        }
    }
}
