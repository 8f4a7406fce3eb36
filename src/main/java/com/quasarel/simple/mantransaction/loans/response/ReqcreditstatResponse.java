package com.quasarel.simple.mantransaction.loans.response;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.response.BaseResponse;

/**
 * 贷款功能开启状态返回数据；ifselectshop 为 1 时申请前需选择门店
 */
public class ReqcreditstatResponse extends BaseResponse {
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
        private String ifselectshop;

        public String getIfselectshop() {
            return ifselectshop;
        }
    }
}
