/*
 * Wraps a single BusinessParams object under the key business, which stays null when the response
 * lacks it.
 */
package com.quasarel.simple.dataservice.response;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.entity.BusinessParams;

public class GetBussinessParamsResponse extends BaseResponse{

    @Expose
    private BusinessParams business;

    public BusinessParams getBusiness() {
        return business;
    }

    public void setBusiness(BusinessParams business) {
        this.business = business;
    }
}
