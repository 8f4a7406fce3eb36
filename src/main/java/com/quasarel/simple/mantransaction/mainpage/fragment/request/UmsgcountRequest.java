/*
 * Builds the unread-message-count request. Like the clear-read request, it carries only the
 * supplier and shop identifiers, taken from "wwtPrefs" at construction with empty strings for
 * absent keys.
 */
package com.quasarel.simple.mantransaction.mainpage.fragment.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseRequest;

/**
 * 获取未读消息条目数请求协议
 */
public class UmsgcountRequest extends BaseRequest {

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

    public UmsgcountRequest(Context context) {
        super(context);
        sp = context.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);

        // Copied once here, so later preference changes do not reach an existing request.
        supplierid = sp.getString("prefs_str_supplierid", "");
        shopid = sp.getString("prefs_str_storeid", "");
    }

}
