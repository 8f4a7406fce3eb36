/*
 * Requests the bound mobile number using only the supplier and store ids, both read from wwtPrefs
 * with empty-string defaults, so it needs no setup after construction.
 */
package com.quasarel.simple.mantransaction.refunddeviceauth.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseRequest;

/**
 *  获取绑定的手机号码 请求
 */
public class SupmobileRequest extends BaseRequest{

    @Expose
    private String supplierid;

    @Expose
    private String shopid;

    public SupmobileRequest(Context context) {
        super(context);
        sp = context.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
        this.supplierid =  sp.getString("prefs_str_supplierid", "");
        this.shopid = sp.getString("prefs_str_storeid", "");
    }

}
