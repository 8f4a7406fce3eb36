package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

/**
 * 设置门店查看账单权限。shopid 以逗号分隔；setkey "1" 开 "0" 关
 */
public class SetShopAuthorizationRequest extends BaseRequest {

    @Expose
    private String type;
    @Expose
    private String setkey;
    @Expose
    private String shopid;

    public SetShopAuthorizationRequest(Context context) {
        super(context);
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSetkey(String setkey) {
        this.setkey = setkey;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

}
