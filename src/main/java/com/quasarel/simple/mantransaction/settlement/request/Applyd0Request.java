package com.quasarel.simple.mantransaction.settlement.request;

import android.content.Context;
import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseRequest;

/**
 * 提交实时提现申请
 */
public class Applyd0Request extends BaseRequest {

    @Expose
    private String merchantno;
    @Expose
    private String amount;

    public Applyd0Request(Context context) {
        super(context);
    }

    public void setMerchantno(String merchantno) {
        this.merchantno = merchantno;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
