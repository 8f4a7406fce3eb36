package com.quasarel.simple.mantransaction.settlement.request;

import android.content.Context;
import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseRequest;

/**
 * 实时提现确认信息请求
 */
public class Confirmd0Request extends BaseRequest {

    @Expose
    private String merchantno;
    @Expose
    private String amount;

    public Confirmd0Request(Context context) {
        super(context);
    }

    public void setMerchantno(String merchantno) {
        this.merchantno = merchantno;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
