/*
 * Response holding a member's remaining balance, total consumption and total charge. Each value
 * stays as the string received, with no number parsing, and callers read it through the getters.
 */
package com.quasarel.simple.mantransaction.ms2.subdetail.request;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.response.BaseResponse;

public class MschargeconsumesumResponse extends BaseResponse {



    /**
     * 剩余余额
     */
    @Expose
    private String balance;
    /**
     * 累计消费
     */
    @Expose
    private String comsume;

    /**
     * 累计充值
     */
    @Expose
    private String charge;

    /**
     * Returned exactly as received. Null if the response lacked the field.
     */
    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getComsume() {
        return comsume;
    }

    public void setComsume(String comsume) {
        this.comsume = comsume;
    }

    public String getCharge() {
        return charge;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }
}
