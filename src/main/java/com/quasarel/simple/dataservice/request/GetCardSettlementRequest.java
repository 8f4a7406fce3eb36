package com.quasarel.simple.dataservice.request;

import android.content.Context;
import com.google.gson.annotations.Expose;

/**
 * 按银行卡查看结算；不传 accountid 为全部银行卡
 */
public class GetCardSettlementRequest extends BaseRequest {

    @Expose
    private String supplierid;
    @Expose
    private String starttime;
    @Expose
    private String endtime;
    @Expose
    private String accountid;
    @Expose
    private String p;

    public GetCardSettlementRequest(Context context) {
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

    public void setAccountid(String accountid) {
        this.accountid = accountid;
    }

    public void setP(String p) {
        this.p = p;
    }
}
