package com.quasarel.simple.dataservice.request;

import android.content.Context;
import com.google.gson.annotations.Expose;

/**
 * 供应商按门店查看结算；不传 shopid 为全部门店
 */
public class GetSettlementByShopRequest extends BaseRequest {

    @Expose
    private String supplierid;
    @Expose
    private String starttime;
    @Expose
    private String endtime;
    @Expose
    private String shopid;
    @Expose
    private String p;

    public GetSettlementByShopRequest(Context context) {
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

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    public void setP(String p) {
        this.p = p;
    }
}
