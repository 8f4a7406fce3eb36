package com.quasarel.simple.dataservice.response;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.response.BaseResponse;
import com.quasarel.simple.entity.GetsumorderqueryBusiness;

/**
 * 汇总查询的返回：合计与按门店或收银员的汇总行
 */
public class GetsumorderqueryResponse extends BaseResponse {

    @Expose
    private GetsumorderqueryBusiness business;

    public GetsumorderqueryBusiness getBusiness() {
        return business;
    }

    public void setBusiness(GetsumorderqueryBusiness business) {
        this.business = business;
    }
}
