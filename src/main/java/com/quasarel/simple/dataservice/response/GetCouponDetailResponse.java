/*
 * Wraps one DjqInfo object under the key business alongside the common response fields, and it is
 * null when absent.
 */
package com.quasarel.simple.dataservice.response;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.entity.DjqInfo;

public class GetCouponDetailResponse extends BaseResponse{

    @Expose
    private DjqInfo business;

    public DjqInfo getBusiness() {
        return business;
    }

    public void setBusiness(DjqInfo business) {
        this.business = business;
    }
}
