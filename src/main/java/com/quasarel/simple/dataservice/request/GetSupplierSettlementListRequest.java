package com.quasarel.simple.dataservice.request;

import android.content.Context;
import com.google.gson.annotations.Expose;

/**
 * 供应商各门店结算汇总（提现明细），p 为页码
 */
public class GetSupplierSettlementListRequest extends BaseRequest {

    @Expose
    private String p;

    public GetSupplierSettlementListRequest(Context context) {
        super(context);
    }

    public void setP(String p) {
        this.p = p;
    }
}
