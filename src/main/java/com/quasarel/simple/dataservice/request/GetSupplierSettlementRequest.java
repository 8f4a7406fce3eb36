package com.quasarel.simple.dataservice.request;

import android.content.Context;
import com.google.gson.annotations.Expose;

/**
 * 按商户查看结算，日期为 yyyyMMdd
 */
public class GetSupplierSettlementRequest extends BaseRequest {

    @Expose
    private String supplierid;
    @Expose
    private String starttime;
    @Expose
    private String endtime;
    @Expose
    private String p;

    public GetSupplierSettlementRequest(Context context) {
        super(context);
    }

    public void setSupplierid(String supplierid) {
        this.supplierid = supplierid;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setP(String p) {
        this.p = p;
    }
}
