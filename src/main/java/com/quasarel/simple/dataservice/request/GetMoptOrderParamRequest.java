package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseRequest;

/**
 * 订单筛选条件（门店、收银员、月份、支付方式、订单状态、近期时间）；flag 1 时带近期时间
 */
public class GetMoptOrderParamRequest extends BaseRequest {

    @Expose
    private String flag;

    public GetMoptOrderParamRequest(Context context) {
        super(context);
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
