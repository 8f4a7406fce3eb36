package com.quasarel.simple.mantransaction.devapply.response;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.response.BaseResponse;
import com.quasarel.simple.mantransaction.devapply.entity.SHDevApplyStepFirstEntity;

/**
 * 设备申领相关信息返回数据（申领权限、费用方式等）
 */
public class FetapplydevrelvanceinfoResponse extends BaseResponse {
    @Expose
    private Business business;

    public Business getBusiness() {
        return business;
    }

    public static class Business {
        @Expose
        private SHDevApplyStepFirstEntity data;

        public SHDevApplyStepFirstEntity getData() {
            return data;
        }
    }
}
