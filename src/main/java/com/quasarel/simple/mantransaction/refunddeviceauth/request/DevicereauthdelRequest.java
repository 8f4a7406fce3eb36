/*
 * Builds the request that deletes one granted refund authorization: the constructor fills the
 * supplier and store ids from the wwtPrefs preferences, and authid stays null until the caller
 * sets it with setAuthid.
 */
package com.quasarel.simple.mantransaction.refunddeviceauth.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseRequest;

/**
 * 删除一条已授权成功的退款授权 请求
 */
public class DevicereauthdelRequest extends BaseRequest {

    @Expose
    private String supplierid;

    @Expose
    private String shopid;

    @Expose
    private String authid;

    /**
     * The store id is read from prefs_str_storeid but sent as shopid; a missing key yields an
     * empty string.
     */
    public DevicereauthdelRequest(Context context) {
        super(context);
        sp = context.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
        this.supplierid =  sp.getString("prefs_str_supplierid", "");
        this.shopid = sp.getString("prefs_str_storeid", "");
    }

    public String getAuthid() {
        return authid;
    }

    public void setAuthid(String authid) {
        this.authid = authid;
    }
}
