/*
 * Request built with supplier, store and optional cashier identity copied from the "wwtPrefs"
 * preferences, to which the caller adds p and loanid.
 */
package com.quasarel.simple.mantransaction.newloans.entity;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseRequest;

public class MCreditShopListRequest extends BaseRequest {
    @Expose
    private String p;
    @Expose
    private String loanid;
    @Expose
    private String supplierid;
    @Expose
    private String shopid;
    @Expose
    private String casherid;
    /**
     * Identity values are copied once at construction, so a request built before a preference
     * change keeps the old values. Missing keys become empty strings.
     */
    public MCreditShopListRequest(Context context) {
        super(context);
        sp = context.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
        supplierid=sp.getString("prefs_str_supplierid","");
        shopid=sp.getString("prefs_str_storeid","");
        // casherid is filled only when the stored account type equals "2"; otherwise it stays
        // null.
        if(sp.getString("prefs_str_account_type","").equals("2")){
            casherid=sp.getString("prefs_str_account_id","");
        }
    }

    public String getP() {
        return p;
    }

    public void setP(String p) {
        this.p = p;
    }

    public String getLoanid() {
        return loanid;
    }

    public void setLoanid(String loanid) {
        this.loanid = loanid;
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
