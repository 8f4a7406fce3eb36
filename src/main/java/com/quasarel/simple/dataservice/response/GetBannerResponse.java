/*
 * Holds banner entries two levels deep: business is a BannerBusiness whose datalist holds AdInfo
 * items. Callers must null-check both levels before reading the list.
 */
package com.quasarel.simple.dataservice.response;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.mantransaction.mainpage.entity.AdInfo;

import java.util.List;

public class GetBannerResponse extends BaseResponse{
    @Expose
    private BannerBusiness business;

    public BannerBusiness getBusiness() {
        return business;
    }

    public void setBusiness(BannerBusiness business) {
        this.business = business;
    }

    public static class BannerBusiness{
        /**
         * The field is package-private rather than private, so code in this package can reach it
         * without the getter.
         */
        @Expose
        List<AdInfo> datalist;

        public List<AdInfo> getDatalist() {
            return datalist;
        }

        public void setDatalist(List<AdInfo> datalist) {
            this.datalist = datalist;
        }
    }
}
