/*
 * Request with the same two exposed strings, p and shopid, as the settlement list request; both
 * are null until the caller sets them.
 */
package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

public class GetShopSettlementRequest extends BaseRequest{


    @Expose
    private String p;

    @Expose
    private String shopid;

    public GetShopSettlementRequest(Context context) {
        super(context);
    }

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
}
