package com.quasarel.simple.mantransaction.order.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseRequest;

/**
 * 销售台账：按天汇总的订单列表
 */
public class GetsumordlistRequest extends BaseRequest {

    @Expose
    private String p;
    @Expose
    private String begintime;
    @Expose
    private String endtime;
    @Expose
    private String querytype;
    @Expose
    private String day;
    @Expose
    private String optid;
    @Expose
    private String shopid;
    @Expose
    private String state;
    @Expose
    private String thirdpaytype;
    @Expose
    private String settltype;

    public GetsumordlistRequest(Context context) {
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

    public String getQuerytype() {
        return querytype;
    }

    public void setQuerytype(String querytype) {
        this.querytype = querytype;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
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

    public String getThirdpaytype() {
        return thirdpaytype;
    }

    public void setThirdpaytype(String thirdpaytype) {
        this.thirdpaytype = thirdpaytype;
    }

    public String getSettltype() {
        return settltype;
    }

    public void setSettltype(String settltype) {
        this.settltype = settltype;
    }
}
