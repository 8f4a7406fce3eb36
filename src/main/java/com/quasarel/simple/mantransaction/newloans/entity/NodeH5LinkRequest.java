/*
 * Request carrying caller-set nodeid and loanid together with supplier, store and optional cashier
 * identity copied from the "wwtPrefs" preferences in the constructor.
 */
package com.quasarel.simple.mantransaction.newloans.entity;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseRequest;

public class NodeH5LinkRequest extends BaseRequest {
    /**
     * nodeid and loanid are null until set and are not checked here; an unset one is left null.
     */
    @Expose
    private String nodeid;
    @Expose
    private String loanid;
    @Expose
    private String supplierid;
    @Expose
    private String shopid;
    @Expose
    private String casherid;
    /**
     * Reads preferences once at construction, so later changes are not picked up. A missing key
     * gives an empty string.
     */
    public NodeH5LinkRequest(Context context) {
        super(context);
        sp = context.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
        supplierid=sp.getString("prefs_str_supplierid","");
        shopid=sp.getString("prefs_str_storeid","");
        // Only an account type of exactly "2" fills casherid; for other types it remains null.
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

    public String getNodeid() {
        return nodeid;
    }

    public void setNodeid(String nodeid) {
        this.nodeid = nodeid;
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
