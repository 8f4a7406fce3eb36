package com.quasarel.simple.dataservice.response;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.entity.ShopDevice;

import java.util.List;

/**
 * 机具列表
 */
public class GetshopdevicelistResponse extends BaseResponse {

    @Expose
    private String clientid;
    @Expose
    private List<ShopDevice> devicelist;

    public String getClientid() {
        return clientid;
    }

    public List<ShopDevice> getDevicelist() {
        return devicelist;
    }
}
