/*
 * Request for a member's charge and consume details, sent through the shared request machinery of
 * BaseRequest. Callers set the member id, the member shop id and p. The constructor fills the
 * supplier and store ids from the stored preferences.
 */
package com.quasarel.simple.mantransaction.ms2.subdetail.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseRequest;

public class MschargeconsumeinfoRequest extends  BaseRequest{
    /**
     * 用户ID
     */
    @Expose
    private String memberid = "";
    @Expose
    private String mshopid = "";
    @Expose
    private String p = "";

    @Expose
    private String supplierid;
    @Expose
    private String shopid;

    public MschargeconsumeinfoRequest(Context context) {
        super(context);
        // Missing preference keys fall back to empty strings, so supplierid and shopid are never
        // null once the constructor returns.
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
    public String getP() {
        return p;
    }

    public void setP(String p) {
        this.p = p;
    }
}
