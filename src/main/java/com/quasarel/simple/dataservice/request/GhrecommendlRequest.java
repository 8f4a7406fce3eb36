/*
 * Request that adds an exposed p, starting as "", to the supplierid, shopid and casherid it
 * prefills from sp at construction. Since p defaults to "" rather than null, it is never null
 * unless setP passes null. Field initializers run after super(context) returns, so the sp reads
 * follow the base constructor.
 */
package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

public class GhrecommendlRequest extends BaseRequest {

    @Expose
    private String p = "";

    @Expose
    private String casherid = "";

    @Expose
    private String supplierid = sp.getString("prefs_str_supplierid", "");

    @Expose
    private String shopid = sp.getString("prefs_str_storeid", "");

    /**
     * For account type "2", casherid becomes prefs_str_account_id; any other type, including the
     * "" default for a missing key, keeps it empty.
     */
    public GhrecommendlRequest(Context context) {
        super(context);
        if (sp.getString("prefs_str_account_type", "").equals("2")) {
            casherid = sp.getString("prefs_str_account_id", "");
        }
    }

    public String getP() {
        return p;
    }

    public void setP(String p) {
        this.p = p;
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
