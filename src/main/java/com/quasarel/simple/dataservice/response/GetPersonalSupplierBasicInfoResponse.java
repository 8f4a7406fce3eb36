/*
 * Wraps the reply carrying a personal supplier's basic info: Gson fills business, a
 * SupplierInfoBusiness, and the accessors pass it through unchanged.
 */
package com.quasarel.simple.dataservice.response;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.entity.SupplierInfoBusiness;

public class GetPersonalSupplierBasicInfoResponse extends BaseResponse {

    @Expose
    private SupplierInfoBusiness business;

    public SupplierInfoBusiness getBusiness() {
        return business;
    }

    public void setBusiness(SupplierInfoBusiness business) {
        this.business = business;
    }

}
