/*
 * Request that pairs a caller-supplied loanid and mshopid with supplier, store and optional
 * cashier identity read from the "wwtPrefs" preferences.
 */
package com.quasarel.simple.mantransaction.newloans.entity;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseRequest;

public class MCreditShopSelRequest extends BaseRequest {
    @Expose
    private String loanid;
    @Expose
    private String supplierid;
    /**
     * mshopid is set only by the caller and is a separate field from shopid, which the constructor
     * copies from preferences; the two are never linked here.
     */
    @Expose
    private String mshopid;
    @Expose
    private String shopid;
    @Expose
    private String casherid;
    /**
     * Reads the preferences once; the setters may replace any copied value before the request is
     * used. A missing key yields an empty string.
     */
    public MCreditShopSelRequest(Context context) {
        super(context);
        sp = context.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
        supplierid=sp.getString("prefs_str_supplierid","");
        shopid=sp.getString("prefs_str_storeid","");
        // Only account type "2" causes casherid to be copied; any other type leaves it null.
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

    public String getMshopid() {
        return mshopid;
    }

    public void setMshopid(String mshopid) {
        this.mshopid = mshopid;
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
