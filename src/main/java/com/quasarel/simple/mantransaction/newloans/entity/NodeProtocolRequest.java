/*
 * Request that adds a caller-set loanid to supplier, store and optional cashier identity read from
 * the "wwtPrefs" preferences at construction.
 */
package com.quasarel.simple.mantransaction.newloans.entity;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseRequest;

public class NodeProtocolRequest extends BaseRequest {
    @Expose
    private String loanid;
    @Expose
    private String supplierid;
    @Expose
    private String shopid;
    @Expose
    private String casherid;
    /**
     * Takes a one-time snapshot of the stored ids; any of them can be replaced later through its
     * setter. Absent keys become empty strings.
     */
    public NodeProtocolRequest(Context context) {
        super(context);
        sp = context.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
        supplierid=sp.getString("prefs_str_supplierid","");
        shopid=sp.getString("prefs_str_storeid","");
        // casherid is read only when the stored account type equals "2"; otherwise it stays null.
        if(sp.getString("prefs_str_account_type","").equals("2")){
            casherid=sp.getString("prefs_str_account_id","");
        }
    }

    public String getSupplierid() {
        return supplierid;
    }

    public void setSupplierid(String supplierid) {
        this.supplierid = supplierid;
    }

    public String getLoanid() {
        return loanid;
    }

    public void setLoanid(String loanid) {
        this.loanid = loanid;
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
