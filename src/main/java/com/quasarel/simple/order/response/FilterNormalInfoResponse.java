/*
 * Wraps a server reply whose business part is a list that reuses the Business element type from
 * FilterServiceInfoResponse rather than declaring its own, so both replies parse into the same
 * element type.
 */
package com.quasarel.simple.order.response;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.response.BaseResponse;

import java.util.ArrayList;

public class FilterNormalInfoResponse extends BaseResponse {

    /**
     * Gson leaves this null when the payload has no matching key, so callers must check before
     * iterating.
     */
    @Expose
    private ArrayList<FilterServiceInfoResponse.Business> business;

    public ArrayList<FilterServiceInfoResponse.Business> getBusiness() {
        return business;
    }

    public void setBusiness(ArrayList<FilterServiceInfoResponse.Business> business) {
        this.business = business;
    }


}
