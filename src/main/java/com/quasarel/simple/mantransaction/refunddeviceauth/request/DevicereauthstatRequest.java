/*
 * Asks for the status of one authorization, identified by token: supplier and store ids come from
 * wwtPrefs in the constructor, and token is set afterwards with setToken.
 */
package com.quasarel.simple.mantransaction.refunddeviceauth.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseRequest;

/**
 * 返回 授权某一条状态的 请求
 */
public class DevicereauthstatRequest extends BaseRequest{
    @Expose
    private String supplierid;

    @Expose
    private String shopid;

    @Expose
    private String token;

    /**
     * The store id comes from the prefs_str_storeid key but fills shopid; absent keys yield empty
     * strings.
     */
    public DevicereauthstatRequest(Context context) {
        super(context);
        sp = context.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
        this.supplierid =  sp.getString("prefs_str_supplierid", "");
        this.shopid = sp.getString("prefs_str_storeid", "");
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
