/*
 * Request whose store identity fields are filled from the "wwtPrefs" shared preferences when it is
 * built, leaving only p for the caller to set.
 */
package com.quasarel.simple.mantransaction.newloans.entity;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseRequest;

public class GtLoanLRequest extends BaseRequest{
    @Expose
    private String supplierid;
    @Expose
    private String p;
    @Expose
    private String shopid;
    @Expose
    private String casherid;
    /**
     * Reads the preferences once, so later preference changes are not seen by this object, though
     * the setters can overwrite the copied values. A missing key yields an empty string, not null.
     */
    public GtLoanLRequest(Context context) {
        super(context);
        sp = context.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
        supplierid=sp.getString("prefs_str_supplierid","");
        shopid=sp.getString("prefs_str_storeid","");
        // casherid is copied only when the account type is exactly "2". For any other type, or
        // none stored, it stays null.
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

    public String getP() {
        return p;
    }

    public void setP(String p) {
        this.p = p;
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
