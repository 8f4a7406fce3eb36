/*
 * Request body carrying a loan id, a suid and a name, plus supplier, store and, for account type
 * "2", cashier ids that the constructor copies from the "wwtPrefs" shared preferences. The @Expose
 * marks are what a Gson instance set to honour only exposed fields uses to pick what it writes.
 */
package com.quasarel.simple.mantransaction.newloans.entity;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseRequest;

public class SubStepDilRequest extends BaseRequest {

    public SubStepDilRequest(Context context) {
        super(context);
        // Each preference read falls back to an empty string when its key is missing, so
        // supplierid and shopid end up empty rather than absent on a fresh install.
        sp = context.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
        supplierid = sp.getString("prefs_str_supplierid", "");
        shopid = sp.getString("prefs_str_storeid", "");
        String tc = sp.getString("prefs_str_account_type", "");
        // casherid is filled only when the stored account type is exactly "2". For any other
        // value, including a missing one read as "", it stays null, and Gson's default null
        // handling leaves it out of the JSON.
        if (tc.equals("2")) {
            casherid = sp.getString("prefs_str_account_id", "");
        }
    }

    @Expose
    private String suid;

    public String getSuid() {
        return suid;
    }

    public void setSuid(String suid) {
        this.suid = suid;
    }


    @Expose
    private String supplierid;// 供应商id
    @Expose
    private String shopid;
    @Expose
    private String casherid;


    @Expose
    private String name;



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

    public String getLoanid() {
        return loanid;
    }

    public void setLoanid(String loanid) {
        this.loanid = loanid;
    }

    @Expose
    private String loanid;//贷款记录ID

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
