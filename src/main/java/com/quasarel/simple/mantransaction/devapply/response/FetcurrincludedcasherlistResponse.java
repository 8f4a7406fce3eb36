package com.quasarel.simple.mantransaction.devapply.response;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.response.BaseResponse;
import com.quasarel.simple.mantransaction.devapply.entity.SHDevCashAccountListItemEntity;

import java.util.List;

/**
 * 当前收银员账户列表（分页，p 为下一页，空表示没有更多）
 */
public class FetcurrincludedcasherlistResponse extends BaseResponse {

    @Expose
    private Business business;

    public Business getBusiness() {
        return business;
    }

    public static class Business {
        @Expose
        private String p;
        @Expose
        private List<SHDevCashAccountListItemEntity> datalist;

        public String getP() {
            return p;
        }

        public List<SHDevCashAccountListItemEntity> getDatalist() {
            return datalist;
        }
    }
}
