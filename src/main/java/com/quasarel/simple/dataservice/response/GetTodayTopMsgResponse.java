package com.quasarel.simple.dataservice.response;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.mantransaction.mainpage.entity.AdInfo;

import java.util.List;

/**
 * 首页上下滚动的头条消息返回数据
 */
public class GetTodayTopMsgResponse extends BaseResponse {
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
