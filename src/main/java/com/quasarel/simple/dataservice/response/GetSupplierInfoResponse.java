package com.quasarel.simple.dataservice.response;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.entity.SupplierInfoBusiness;

/**
 * 商户（企业）填写的入驻信息
 */
public class GetSupplierInfoResponse extends BaseResponse {

    @Expose
    private SupplierInfoBusiness business;

    public SupplierInfoBusiness getBusiness() {
        return business;
    }
}
