/*
 * Request carrying caller-set p, tradeid and loanid, with supplier, store and optional cashier
 * identity taken from the "wwtPrefs" preferences at construction.
 */
package com.quasarel.simple.mantransaction.newloans.entity;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseRequest;

public class MLNameInfolRequest extends BaseRequest {
    @Expose
    private String p;
    /**
     * tradeid and loanid start as null and are sent only as the caller sets them.
     */
    @Expose
    private String tradeid;
    @Expose
    private String loanid;
    @Expose
    private String supplierid;
    @Expose
    private String shopid;
    @Expose
    private String casherid;
    /**
     * Preference values are snapshotted here, so later changes to the stored ids are not reflected
     * unless the setters are called. Absent keys give empty strings, not null.
     */
    public MLNameInfolRequest(Context context) {
        super(context);
        sp = context.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
        supplierid=sp.getString("prefs_str_supplierid","");
        shopid=sp.getString("prefs_str_storeid","");
        // casherid is copied only when the account type is exactly "2"; for example, a stored type
        // of "1" leaves it null.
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

    public String getTradeid() {
        return tradeid;
    }

    public void setTradeid(String tradeid) {
        this.tradeid = tradeid;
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
