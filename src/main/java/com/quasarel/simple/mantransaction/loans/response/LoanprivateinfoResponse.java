package com.quasarel.simple.mantransaction.loans.response;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.response.BaseResponse;
import com.quasarel.simple.mantransaction.loans.entity.LoanprivateinfoData;

/**
 * 个人基本信息
 */
public class LoanprivateinfoResponse extends BaseResponse {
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
        private LoanprivateinfoData data;

        public LoanprivateinfoData getData() {
            return data;
        }

        public void setData(LoanprivateinfoData data) {
            this.data = data;
        }
    }
}
