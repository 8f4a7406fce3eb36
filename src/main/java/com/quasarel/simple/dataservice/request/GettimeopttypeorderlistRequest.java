package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseRequest;

/**
 * 按时间、收银员、门店、状态、结算方式、第三方支付方式查询订单列表（按天分组）
 */
public class GettimeopttypeorderlistRequest extends BaseRequest {

    @Expose
    private String p;
    @Expose
    private String begintime;
    @Expose
    private String endtime;
    @Expose
    private String optid;
    @Expose
    private String shopid;
    @Expose
    private String state;
    @Expose
    private String settltype;
    @Expose
    private String thirdpaytype;

    public GettimeopttypeorderlistRequest(Context context) {
        super(context);
    }

    public String getP() {
        return p;
    }

    public void setP(String p) {
        this.p = p;
    }

    public String getBegintime() {
        return begintime;
    }

    public void setBegintime(String begintime) {
        this.begintime = begintime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getOptid() {
        return optid;
    }

    public void setOptid(String optid) {
        this.optid = optid;
    }

    public String getShopid() {
        return shopid;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getSettltype() {
        return settltype;
    }

    public void setSettltype(String settltype) {
        this.settltype = settltype;
    }

    public String getThirdpaytype() {
        return thirdpaytype;
    }

    public void setThirdpaytype(String thirdpaytype) {
        this.thirdpaytype = thirdpaytype;
    }
}
