/*
 * Request body identifying a loan by loanid, along with supplier, store and conditional cashier
 * ids that the constructor reads from the "wwtPrefs" preferences, the same way the other request
 * entities here do.
 */
package com.quasarel.simple.mantransaction.newloans.entity;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseRequest;

public class TradeListRequest extends BaseRequest {

    public TradeListRequest(Context context) {
        super(context);
        sp = context.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
        supplierid = sp.getString("prefs_str_supplierid", "");
        shopid = sp.getString("prefs_str_storeid", "");
        // Missing preference keys read as empty strings. casherid is copied only when the account
        // type equals "2", so for type "1" or a missing type it remains null.
        String tc = sp.getString("prefs_str_account_type", "");
        if (tc.equals("2")) {
            casherid = sp.getString("prefs_str_account_id", "");
        }
    }

    /**
     * The constructor does not set this; it stays null until setLoanid is called.
     */
    @Expose
    private String loanid;

    public String getLoanid() {
        return loanid;
    }

    public void setLoanid(String loanid) {
        this.loanid = loanid;
    }

    @Expose
    private String supplierid;

    @Expose
    private String shopid;
    @Expose
    private String casherid;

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
