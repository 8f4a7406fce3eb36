/*
 * Request carrying exposed p and shopid strings on top of BaseRequest; both start null and are
 * filled only by setP and setShopid, which store the value unchanged.
 */
package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

public class GetShopSettlementListRequest extends BaseRequest {

    @Expose
    private String p;

    @Expose
    private String shopid;

    public String getP() {
        return p;
    }

    public void setP(String p) {
        this.p = p;
    }

    public String getShopid() {
        return shopid;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    public GetShopSettlementListRequest(Context context) {
        super(context);
    }
}
