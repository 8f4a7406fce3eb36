/*
 * Request whose supplierid, shopid and casherid are filled from sp at construction, so it can be
 * sent without calling any setter. Field initializers run after super(context) returns, so they
 * read sp only once the base constructor has finished.
 */
package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

public class GhbanlRequest extends BaseRequest {

    @Expose
    private String supplierid = sp.getString("prefs_str_supplierid", "");

    @Expose
    private String shopid = sp.getString("prefs_str_storeid", "");

    @Expose
    private String casherid = "";

    /**
     * When prefs_str_account_type is "2", casherid takes prefs_str_account_id; for any other type,
     * or the missing-key default "", it stays empty.
     */
    public GhbanlRequest(Context context) {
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
