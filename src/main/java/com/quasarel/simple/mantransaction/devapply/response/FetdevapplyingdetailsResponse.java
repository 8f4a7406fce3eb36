package com.quasarel.simple.mantransaction.devapply.response;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.response.BaseResponse;
import com.quasarel.simple.mantransaction.devapply.entity.SHDevApplyingSchemaDetailEntity;

/**
 * 申请中的设备方案
 */
public class FetdevapplyingdetailsResponse extends BaseResponse {

    @Expose
    private Business business;

    public Business getBusiness() {
        return business;
    }

    public static class Business {
        @Expose
        private SHDevApplyingSchemaDetailEntity data;

        public SHDevApplyingSchemaDetailEntity getData() {
            return data;
        }
    }
}
