/*
 * Carries shop ids and a user name for the command "cancelshopexamine". The constructor fills only
 * the inherited fields, so both stay null until their setters run.
 */
package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

public class CancelShopExamineRequest  extends BaseRequest{

    @Expose
    private String shopids;
    @Expose
    private String username;
    public CancelShopExamineRequest(Context context) {
        super(context);
    }

    public String getShopids() {
        return shopids;
    }

    public void setShopids(String shopids) {
        this.shopids = shopids;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
