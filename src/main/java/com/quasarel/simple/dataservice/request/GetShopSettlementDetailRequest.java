/*
 * Request for one settlement's detail, carrying exposed shopid, settlementid and p strings on top
 * of BaseRequest. All three start null and are set only through their setters.
 */
package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

public class GetShopSettlementDetailRequest extends BaseRequest {
    @Expose
    private String shopid;

    @Expose
    private String settlementid;

    @Expose
    private String p;

    public String getShopid() {
        return shopid;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    public String getSettlementid() {
        return settlementid;
    }

    public void setSettlementid(String settlementid) {
        this.settlementid = settlementid;
    }

    public String getP() {
        return p;
    }

    public void setP(String p) {
        this.p = p;
    }

    /**
     * Takes only the Context; all three fields must be set through the setters after construction.
     */
    public GetShopSettlementDetailRequest(Context context) {
        super(context);
    }
}
