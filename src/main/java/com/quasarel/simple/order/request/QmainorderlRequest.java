/*
 * Request holding shop ids, begin and end times, a service type and p, each a Gson @Expose string
 * on top of BaseInfoRequest. The setters store values exactly as given, with no parsing or checks.
 * Any time format or id separator is therefore up to the caller and to whatever reads the request.
 */
package com.quasarel.simple.order.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseInfoRequest;

/**
 * 商户端主订单查询
 */

public class QmainorderlRequest extends BaseInfoRequest {

    /**
     * shopids : 商户id
     * begintime : 开始时间
     * endtime : 结束时间
     * servicetype : 收款类型
     * p : 页码
     */

    @Expose
    private String shopids;
    @Expose
    private String begintime;
    @Expose
    private String endtime;
    @Expose
    private String servicetype;
    @Expose
    private String p;

    /**
     * Only the base class is initialised here. Every field of this class starts null and stays
     * null until its setter runs.
     */
    public QmainorderlRequest(Context context) {
        super(context);
    }

    public String getShopids() {
        return shopids;
    }

    public void setShopids(String shopids) {
        this.shopids = shopids;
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

    public String getServicetype() {
        return servicetype;
    }

    public void setServicetype(String servicetype) {
        this.servicetype = servicetype;
    }

    public String getP() {
        return p;
    }

    public void setP(String p) {
        this.p = p;
    }
}
