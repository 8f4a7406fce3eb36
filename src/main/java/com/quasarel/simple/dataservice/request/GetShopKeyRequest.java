/*
 * Request adding one exposed shopid to BaseRequest; shopid has no default and is null until
 * setShopid stores the caller's value.
 */
package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

public class GetShopKeyRequest extends BaseRequest {

    @Expose
    private String shopid;

    public GetShopKeyRequest(Context context) {
        super(context);
    }

    public String getShopid() {
        return shopid;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }
}
