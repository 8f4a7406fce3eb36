/*
 * Builds the clear-read request body from the supplier and shop identifiers in the "wwtPrefs"
 * preferences, read once at construction. A missing key becomes an empty string, so neither field
 * is ever null.
 */
package com.quasarel.simple.mantransaction.mainpage.fragment.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseRequest;

/**
 * 清除消息已读接口请求协议
 */
public   class ClearreadRequest extends BaseRequest {

    @Expose
    private String supplierid;// 代理商标识

    public String getSupplierid() {
        return supplierid;
    }

    public String getShopid() {
        return shopid;
    }

    @Expose
    private String shopid;// 门店ID

    public ClearreadRequest(Context context) {
        super(context);
        sp = context.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);

        supplierid = sp.getString("prefs_str_supplierid", "");
        // The shop ID comes from the "prefs_str_storeid" key. Preference changes made later do not
        // reach an existing request.
        shopid = sp.getString("prefs_str_storeid", "");
    }

}
