/*
 * Request that fills its exposed supplierid, shopid and casherid from sp during construction, so a
 * new instance already holds them. The initializers run after super(context), so sp is read once
 * the base constructor has completed.
 */
package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

public class GhbroadRequest extends BaseRequest {

    @Expose
    private String supplierid = sp.getString("prefs_str_supplierid", "");

    @Expose
    private String shopid = sp.getString("prefs_str_storeid", "");

    @Expose
    private String casherid = "";

    /**
     * casherid is replaced by prefs_str_account_id only when prefs_str_account_type equals "2";
     * otherwise, including when that key is absent, it keeps "".
     */
    public GhbroadRequest(Context context) {
        super(context);
        if (sp.getString("prefs_str_account_type", "").equals("2")) {
            casherid = sp.getString("prefs_str_account_id", "");
        }
    }

    public String getSupplierid() {
        return supplierid;
    }

    public void setSupplierid(String supplierid) {
        this.supplierid = supplierid;
    }

    public String getShopid() {
        return shopid;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    public String getCasherid() {
        return casherid;
    }

    public void setCasherid(String casherid) {
        this.casherid = casherid;
    }

}
