package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

/**
 * 按门店名称搜索门店权限
 */
public class SearchShopAuthorizationRequest extends BaseRequest {

    @Expose
    private String type;
    @Expose
    private String searchtxt;

    public SearchShopAuthorizationRequest(Context context) {
        super(context);
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSearchtxt(String searchtxt) {
        this.searchtxt = searchtxt;
    }

}
