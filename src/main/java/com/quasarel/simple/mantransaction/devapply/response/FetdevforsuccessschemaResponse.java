package com.quasarel.simple.mantransaction.devapply.response;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.response.BaseResponse;
import com.quasarel.simple.mantransaction.devapply.entity.SHDevForCompletedDetailEntity;

/**
 * 已完成的设备申请
 */
public class FetdevforsuccessschemaResponse extends BaseResponse {

    @Expose
    private Business business;

    public Business getBusiness() {
        return business;
    }

    public static class Business {
        @Expose
        private SHDevForCompletedDetailEntity data;

        public SHDevForCompletedDetailEntity getData() {
            return data;
        }
    }
}
