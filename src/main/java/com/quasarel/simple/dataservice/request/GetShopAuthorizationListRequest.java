package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

/**
 * 商家-门店权限列表。type "1" 查看账单，"4" 门店退款；whether "-1" 全部，"1" 有权限，"0" 无权限
 */
public class GetShopAuthorizationListRequest extends BaseRequest {

    @Expose
    private String type;
    @Expose
    private String whether;

    public GetShopAuthorizationListRequest(Context context) {
        super(context);
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWhether(String whether) {
        this.whether = whether;
    }

}
