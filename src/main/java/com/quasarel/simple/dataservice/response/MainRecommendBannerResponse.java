package com.quasarel.simple.dataservice.response;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.mantransaction.mainpage.entity.AdInfo;

import java.util.List;

/**
 * 首页推荐区上方的广告条返回数据
 */
public class MainRecommendBannerResponse extends BaseResponse {
    @Expose
    private Business business;

    public Business getBusiness() {
        return business;
    }

    public static class Business {
        @Expose
        private List<AdInfo> datalist;

        public List<AdInfo> getDatalist() {
            return datalist;
        }
    }
}
