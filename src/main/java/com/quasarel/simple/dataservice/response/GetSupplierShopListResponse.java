package com.quasarel.simple.dataservice.response;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.entity.ShopBusiness;

import java.util.List;

/**
 * 商家全部门店（用于选择门店）
 */
public class GetSupplierShopListResponse extends BaseResponse {

    @Expose
    private List<ShopBusiness> business;

    public List<ShopBusiness> getBusiness() {
        return business;
    }
}
