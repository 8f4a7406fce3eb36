/*
 * Request for a member's charge and consume totals. The constructor takes the supplier and store
 * ids from the "wwtPrefs" preferences. Unlike the details request, memberid and mshopid start as
 * null until their setters are called.
 */
package com.quasarel.simple.mantransaction.ms2.subdetail.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseRequest;

public class MschargeconsumesumRequest extends  BaseRequest{
    /**
     * 用户ID
     */
    @Expose
    private String memberid;
    @Expose
    private String mshopid;
    @Expose
    private String supplierid;
    @Expose
    private String shopid;

    public MschargeconsumesumRequest(Context context) {
        super(context);
        // Assigns the inherited sp field, then reads both ids with empty-string defaults.
        sp = context.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
        supplierid = sp.getString("prefs_str_supplierid", "");
        shopid = sp.getString("prefs_str_storeid", "");
    }

    public String getMemberid() {
        return memberid;
    }

    public void setMemberid(String memberid) {
        this.memberid = memberid;
    }

    public String getMshopid() {
        return mshopid;
    }

    public void setMshopid(String mshopid) {
        this.mshopid = mshopid;
    }
}
