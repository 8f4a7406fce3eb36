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

    public String getSupplierid() {
        return supplierid;
    }

    public void setSupplierid(String supplierid) {
        this.supplierid = supplierid;
    }

    public String getShopid() {
        return shopid;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getP() {
        return p;
    }

    public void setP(String p) {
        this.p = p;
    }
}
