package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

/**
 * 门店的收银员账号列表（分页）
 */
public class GetCasherListRequest extends BaseRequest {

    @Expose
    private String shopid;
    @Expose
    private String p;

    public GetCasherListRequest(Context context) {
        super(context);
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    public void setP(String p) {
        this.p = p;
    }

}
