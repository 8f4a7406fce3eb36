/*
 * Request adding one exposed shopid string to BaseRequest; the field has no initializer, so it
 * stays null until setShopid runs.
 */
package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

public class GetServiceInfoRequest extends BaseRequest {

    @Expose
    private String shopid;

    public GetServiceInfoRequest(Context context) {
        super(context);
    }

    public String getShopid() {
        return shopid;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }
}
