package com.quasarel.simple.mantransaction.devapply.response;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.response.BaseResponse;
import com.quasarel.simple.mantransaction.devapply.entity.SHDevApplyStatusListItemEntity;

import java.util.List;

/**
 * 设备申请状态列表（分页，p 为下一页，空表示没有更多）
 */
public class FetdevapplystatuslistResponse extends BaseResponse {

    @Expose
    private Business business;

    public Business getBusiness() {
        return business;
    }

    public static class Business {
        @Expose
        private String p;
        @Expose
        private List<SHDevApplyStatusListItemEntity> datalist;

        public String getP() {
            return p;
        }

        public List<SHDevApplyStatusListItemEntity> getDatalist() {
            return datalist;
        }
    }
}
