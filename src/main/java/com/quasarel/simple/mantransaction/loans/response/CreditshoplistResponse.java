package com.quasarel.simple.mantransaction.loans.response;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.response.BaseResponse;
import com.quasarel.simple.mantransaction.loans.entity.CreditshoplistItem;

import java.util.List;

/**
 * 授信门店列表. business.p is the next page to ask for, empty when there is none.
 */
public class CreditshoplistResponse extends BaseResponse {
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
        private String p;
        @Expose
        private List<CreditshoplistItem> datalist;

        public String getP() {
            return p;
        }

        public void setP(String p) {
            this.p = p;
        }

        public List<CreditshoplistItem> getDatalist() {
            return datalist;
        }

        public void setDatalist(List<CreditshoplistItem> datalist) {
            this.datalist = datalist;
        }
    }
}
