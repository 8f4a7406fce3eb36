package com.quasarel.simple.mantransaction.loans.response;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.response.BaseResponse;

/**
 * 资质申请状态：loanstatus 0 未申请，1 申请失败，2 审核中；url 为下一步页面
 */
public class LoanstatusResponse extends BaseResponse {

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
        private String loanstatus;
        @Expose
        private String url;

        public String getLoanstatus() {
            return loanstatus;
        }

        public String getUrl() {
            return url;
        }
    }
}
