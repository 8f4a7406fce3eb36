package com.quasarel.simple.mantransaction.newloans.entity;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.response.BaseResponse;

/**
 * 贷款功能是否开放: isloan "0" 关闭, 其余开放.
 */
public class MyLoanAccessResp extends BaseResponse {
    @Expose
    private Bussiness business;

    public Bussiness getBusiness() {
        return business;
    }

    public void setBusiness(Bussiness business) {
        this.business = business;
    }

    public static class Bussiness {
        @Expose
        private Data data;

        public Data getData() {
            return data;
        }

        public void setData(Data data) {
            this.data = data;
        }

    }

    public static class Data {
        @Expose
        private String isloan;

        public String getIsloan() {
            return isloan;
        }

        public void setIsloan(String isloan) {
            this.isloan = isloan;
        }
    }
}
