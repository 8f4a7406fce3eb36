package com.quasarel.simple.dataservice.response;

import com.google.gson.annotations.Expose;
import java.util.List;

/**
 * 一条结算的订单明细：表头为日期、银行卡、收款人、门店，accountdata 为订单，p 为下一页（空则没有更多）。
 */
public class GetDetailByReceiveResponse extends BaseResponse {

    @Expose
    private Business business;

    public Business getBusiness() {
        return business;
    }

    public static class Business {

        @Expose
        private String date;
        @Expose
        private String accountname;
        @Expose
        private String accountno;
        @Expose
        private String accountownername;
        @Expose
        private String accountownervalue;
        @Expose
        private String shopname;
        @Expose
        private String shopvalue;
        @Expose
        private String p;
        @Expose
        private List<AccountData> accountdata;

        public String getDate() {
            return date;
        }

        public String getAccountname() {
            return accountname;
        }

        public String getAccountno() {
            return accountno;
        }

        public String getAccountownername() {
            return accountownername;
        }

        public String getAccountownervalue() {
            return accountownervalue;
        }

        public String getShopname() {
            return shopname;
        }

        public String getShopvalue() {
            return shopvalue;
        }

        public String getP() {
            return p;
        }

        public void setP(String p) {
            this.p = p;
        }

        public List<AccountData> getAccountdata() {
            return accountdata;
        }
    }

    public static class AccountData {

        @Expose
        private String orderid;
        @Expose
        private String date;
        @Expose
        private String receiveamountvalue;
        @Expose
        private String feevalue;
        @Expose
        private String settlementamountvalue;

        public String getOrderid() {
            return orderid;
        }

        public String getDate() {
            return date;
        }

        public String getReceiveamountvalue() {
            return receiveamountvalue;
        }

        public String getFeevalue() {
            return feevalue;
        }

        public String getSettlementamountvalue() {
            return settlementamountvalue;
        }
    }
}
