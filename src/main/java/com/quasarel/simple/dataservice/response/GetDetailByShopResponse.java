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

        public String getP() {
            return p;
        }

        public void setP(String p) {
            this.p = p;
        }

        public List<GetSettlementFilterResultResponse.SettlementItem> getAccountdata() {
            return accountdata;
        }
    }
}
