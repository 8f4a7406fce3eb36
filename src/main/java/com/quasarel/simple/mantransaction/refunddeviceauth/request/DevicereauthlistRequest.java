/*
 * Carries the parameters for fetching the list of granted refund authorizations. Supplier and
 * store ids are filled from wwtPrefs at construction, while p, ifsearch and keyword start as null
 * and are set by the caller through their setters before sending.
 */
package com.quasarel.simple.mantransaction.refunddeviceauth.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseRequest;

/**
 * 返回 已授权列表 请求
 */
public class DevicereauthlistRequest extends BaseRequest {

    @Expose
    private String supplierid;

    @Expose
    private String shopid;

    @Expose
    private String p;

    @Expose
    private String ifsearch;
    @Expose
    private String keyword;

    /**
     * A missing preference key gives an empty string, not null.
     */
    public DevicereauthlistRequest(Context context) {
        super(context);
        sp = context.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
        this.supplierid =  sp.getString("prefs_str_supplierid", "");
        this.shopid = sp.getString("prefs_str_storeid", "");
    }

    public String getIfsearch() {
        return ifsearch;
    }

    public void setIfsearch(String ifsearch) {
        this.ifsearch = ifsearch;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getP() {
        return p;
    }

    public void setP(String p) {
        this.p = p;
    }
}
