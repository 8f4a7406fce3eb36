package com.quasarel.simple.order.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseInfoRequest;

/**
 * 商户端主订单某一天的汇总
 */
public class QordermainsumRequest extends BaseInfoRequest {

    @Expose
    private String shopids;
    @Expose
    private String begintime;
    @Expose
    private String endtime;
    @Expose
    private String servicetype;

    public QordermainsumRequest(Context context) {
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
}
