/*
 * Request that prefills exposed supplierid, shopid and casherid from sp when constructed, so
 * setters are only needed to override them. Field initializers run after super(context) returns,
 * which orders these reads after the base constructor.
 */
package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

public class GhmslRequest extends BaseRequest {

    @Expose
    private String supplierid = sp.getString("prefs_str_supplierid", "");

    @Expose
    private String shopid = sp.getString("prefs_str_storeid", "");

    @Expose
    private String casherid = "";

    /**
     * An account type of "2" copies prefs_str_account_id into casherid; any other type, or a
     * missing key that yields "", leaves casherid empty.
     */
    public GhmslRequest(Context context) {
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
