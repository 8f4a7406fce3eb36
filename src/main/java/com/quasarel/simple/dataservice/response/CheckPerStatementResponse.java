/*
 * Adds one string flag, isView, to the common response fields, with a plain getter and setter.
 */
package com.quasarel.simple.dataservice.response;

import com.google.gson.annotations.Expose;

public class CheckPerStatementResponse extends BaseResponse{

    @Expose
    private String isView;

    public String getIsView() {
        return isView;
    }

    public void setIsView(String isView) {
        this.isView = isView;
    }
}
