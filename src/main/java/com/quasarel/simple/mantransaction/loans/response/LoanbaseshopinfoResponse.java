package com.quasarel.simple.mantransaction.loans.response;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.response.BaseResponse;
import com.quasarel.simple.mantransaction.loans.entity.LoanbaseshopinfoData;

/**
 * 门店基本信息
 */
public class LoanbaseshopinfoResponse extends BaseResponse {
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
        private LoanbaseshopinfoData data;

        public LoanbaseshopinfoData getData() {
            return data;
        }

        public void setData(LoanbaseshopinfoData data) {
            this.data = data;
        }
    }
}
