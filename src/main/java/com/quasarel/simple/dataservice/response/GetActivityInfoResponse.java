/*
 * Wraps the shared com.quasarel.simple.entity.Business type under the key business, adding nothing
 * else to the common fields.
 */
package com.quasarel.simple.dataservice.response;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.entity.Business;

public class GetActivityInfoResponse extends BaseResponse{

    @Expose
    private Business business;

    public Business getBusiness() {
        return business;
    }

    public void setBusiness(Business business) {
        this.business = business;
    }



}
