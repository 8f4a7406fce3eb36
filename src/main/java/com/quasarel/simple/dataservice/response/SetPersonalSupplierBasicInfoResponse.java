package com.quasarel.simple.dataservice.response;

import com.google.gson.annotations.Expose;

/**
 * 提交个人商户信息的结果，shopmanageurl 为门店管理网页
 */
public class SetPersonalSupplierBasicInfoResponse extends BaseResponse {

    @Expose
    private String shopmanageurl;

    public String getShopmanageurl() {
        return shopmanageurl;
    }
}
