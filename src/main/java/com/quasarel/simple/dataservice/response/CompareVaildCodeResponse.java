/*
 * Adds a single string, isverify, to the common response fields, with a getter and setter that
 * pass it through unchanged.
 */
package com.quasarel.simple.dataservice.response;

import com.google.gson.annotations.Expose;

public class CompareVaildCodeResponse extends BaseResponse {


    @Expose
    private String isverify;

    public String getIsverify() {
        return isverify;
    }

    public void setIsverify(String isverify) {
        this.isverify = isverify;
    }
}
