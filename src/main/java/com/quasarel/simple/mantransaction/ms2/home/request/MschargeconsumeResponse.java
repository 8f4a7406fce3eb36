package com.quasarel.simple.mantransaction.ms2.home.request;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.response.BaseResponse;

/**
 * Recharge and consume totals of the chosen shop and time range.
 */
public class MschargeconsumeResponse extends BaseResponse {
    @Expose
    private String total;
    @Expose
    private String receipt;
    @Expose
    private String present;
    @Expose
    private String refund;
    @Expose
    private String ordercount;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getReceipt() {
        return receipt;
    }

    public void setReceipt(String receipt) {
        this.receipt = receipt;
    }

    public String getPresent() {
        return present;
    }

    public void setPresent(String present) {
        this.present = present;
    }

    public String getRefund() {
        return refund;
    }

    public void setRefund(String refund) {
        this.refund = refund;
    }

    public String getOrdercount() {
        return ordercount;
    }

    public void setOrdercount(String ordercount) {
        this.ordercount = ordercount;
    }
}
