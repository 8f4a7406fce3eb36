/*
 * Request for the information shown before a D0 withdrawal; merchantno stays null until
 * setMerchantno is called, and the context goes unchanged to BaseRequest.
 */
package com.quasarel.simple.mantransaction.settlement.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseRequest;

/**
 * D0提现前信息请求
 */
public class Pred0Request extends BaseRequest {
    @Expose
    private String merchantno;

    public Pred0Request(Context context) {
        super(context);
    }

    public String getMerchantno() {
        return merchantno;
    }

    public void setMerchantno(String merchantno) {
        this.merchantno = merchantno;
    }
}
