package com.quasarel.simple.mantransaction.devapply.response;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.response.BaseResponse;
import com.quasarel.simple.mantransaction.devapply.entity.SHDevForInstallDeviceListItemEntity;

import java.util.List;

/**
 * 待安装/已安装设备列表（分页，p 为下一页，空表示没有更多）
 */
public class FetdevforinstalldeviceinfolistResponse extends BaseResponse {

    @Expose
    private Business business;

    public Business getBusiness() {
        return business;
    }

    public static class Business {
        @Expose
        private String p;
        @Expose
        private List<SHDevForInstallDeviceListItemEntity> datalist;

        public String getP() {
            return p;
        }

        public List<SHDevForInstallDeviceListItemEntity> getDatalist() {
            return datalist;
        }
    }
}
