package com.quasarel.simple.mantransaction.devapply.response;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.response.BaseResponse;
import com.quasarel.simple.mantransaction.devapply.entity.SHDevForRejectedSDetailEntity;

/**
 * 已驳回的设备申请
 */
public class FetdevforrejectdetailResponse extends BaseResponse {

    @Expose
    private Business business;

    public Business getBusiness() {
        return business;
    }

    public static class Business {
        @Expose
        private SHDevForRejectedSDetailEntity data;

        public SHDevForRejectedSDetailEntity getData() {
            return data;
        }
    }
}
