package com.quasarel.simple.mantransaction.devapply.response;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.response.BaseResponse;
import com.quasarel.simple.mantransaction.devapply.entity.SHDevForInstallSchemaDetailEntity;

/**
 * 待安装的设备方案
 */
public class FetdevforinstallschemaResponse extends BaseResponse {

    @Expose
    private Business business;

    public Business getBusiness() {
        return business;
    }

    public static class Business {
        @Expose
        private SHDevForInstallSchemaDetailEntity data;

        public SHDevForInstallSchemaDetailEntity getData() {
            return data;
        }
    }
}
