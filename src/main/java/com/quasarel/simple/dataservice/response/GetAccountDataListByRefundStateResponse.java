/*
 * Returns a list of AuthListItem under the key business, plus a string p beside it. Both are plain
 * fields with a getter and setter, and each is null when absent.
 */
package com.quasarel.simple.dataservice.response;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.entity.AuthListItem;

import java.util.List;

public class GetAccountDataListByRefundStateResponse extends BaseResponse{

    @Expose
    private List<AuthListItem> business;

    @Expose
    private String p;

    public List<AuthListItem> getBusiness() {
        return business;
    }

    public void setBusiness(List<AuthListItem> business) {
        this.business = business;
    }

    public String getP() {
        return p;
    }

    public void setP(String p) {
        this.p = p;
    }
}
