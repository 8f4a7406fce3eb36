package com.quasarel.simple.dataservice.request;

import android.content.Context;
import com.google.gson.annotations.Expose;

/**
 * 门店账号查看本门店的结算
 */
public class GetAccByShopRequest extends BaseRequest {

    @Expose
    private String supplierid;
    @Expose
    private String shopid;
    @Expose
    private String starttime;
    @Expose
    private String endtime;
    @Expose
    private String p;

    public GetAccByShopRequest(Context context) {
        super(context);
    }

    public void setSupplierid(String supplierid) {
        this.supplierid = supplierid;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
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
