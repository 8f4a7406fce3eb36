package com.quasarel.simple.dataservice.response;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.response.GetSettlementFilterResultResponse;
import java.util.List;

/**
 * 一张银行卡某日结算的门店列表：accountdata 为各门店的结算项，p 为下一页（空则没有更多）。
 */
public class GetDetailByShopResponse extends BaseResponse {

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
        private String p;
        @Expose
        private List<GetSettlementFilterResultResponse.SettlementItem> accountdata;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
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

        public String getAccountownername() {
            return accountownername;
        }

        public void setAccountownername(String accountownername) {
            this.accountownername = accountownername;
        }

        public String getAccountownervalue() {
            return accountownervalue;
        }

        public void setAccountownervalue(String accountownervalue) {
            this.accountownervalue = accountownervalue;
        }

        public String getP() {
            return p;
        }

        public void setP(String p) {
            this.p = p;
        }

        public List<GetSettlementFilterResultResponse.SettlementItem> getAccountdata() {
            return accountdata;
        }

        public void setAccountdata(List<GetSettlementFilterResultResponse.SettlementItem> accountdata) {
            this.accountdata = accountdata;
        }
    }
}
