/*
 * Request whose supplierid, shopid and casherid come from sp at construction time, so a fresh
 * instance is ready without setters. Because initializers run after super(context) returns, sp is
 * read only once the base constructor has finished.
 */
package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

public class GhrbanlRequest extends BaseRequest {

    @Expose
    private String supplierid = sp.getString("prefs_str_supplierid", "");

    @Expose
    private String shopid = sp.getString("prefs_str_storeid", "");

    @Expose
    private String casherid = "";

    /**
     * casherid takes prefs_str_account_id only for account type "2"; for any other type, or the
     * missing-key default "", it stays "".
     */
    public GhrbanlRequest(Context context) {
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
