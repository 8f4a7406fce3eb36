/*
 * Request that adds a caller-set loanid to supplier, store and optional cashier identity copied
 * from the "wwtPrefs" preferences.
 */
package com.quasarel.simple.mantransaction.newloans.entity;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseRequest;

public class ReloShipListRequest extends BaseRequest {
    @Expose
    private String loanid;
    @Expose
    private String supplierid;
    @Expose
    private String shopid;
    @Expose
    private String casherid;
    /**
     * The ids are read from preferences once, when the object is built, and a missing key yields
     * an empty string rather than null.
     */
    public ReloShipListRequest(Context context) {
        super(context);
        sp = context.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
        supplierid=sp.getString("prefs_str_supplierid","");
        shopid=sp.getString("prefs_str_storeid","");
        // Only account type "2" causes the cashier id to be copied; any other value leaves
        // casherid null.
        if(sp.getString("prefs_str_account_type","").equals("2")){
            casherid=sp.getString("prefs_str_account_id","");
        }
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
