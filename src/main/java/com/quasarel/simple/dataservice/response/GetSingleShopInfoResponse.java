package com.quasarel.simple.dataservice.response;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.entity.Shop;

/**
 * 单个门店信息（门店账号登录时）：business.data
 */
public class GetSingleShopInfoResponse extends BaseResponse {

    @Expose
    private Business business;

    public Business getBusiness() {
        return business;
    }

    public static class Business {
        @Expose
        private Shop data;

        public Shop getData() {
            return data;
        }
    }
}
