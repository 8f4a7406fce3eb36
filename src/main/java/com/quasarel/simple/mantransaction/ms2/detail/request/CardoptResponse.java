package com.quasarel.simple.mantransaction.ms2.detail.request;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.response.BaseResponse;

/**
 * Result of a card operation.
 */
public class CardoptResponse extends BaseResponse {
    @Expose
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
