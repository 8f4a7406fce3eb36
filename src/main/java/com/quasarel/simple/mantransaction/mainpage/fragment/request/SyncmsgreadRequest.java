/*
 * Builds the request that syncs one message's read flag. The constructor fills the supplier and
 * shop IDs from "wwtPrefs", with empty strings for absent keys. msgid starts null and is filled
 * only through setMsgid.
 */
package com.quasarel.simple.mantransaction.mainpage.fragment.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseRequest;

/**
 * 同步消息已读标识请求协议
 */
public class SyncmsgreadRequest extends BaseRequest {
    @Expose
    private String msgid;// 消息ID
    @Expose
    private String supplierid;// 代理商标识
    @Expose
    private String shopid;// 门店ID

    public String getSupplierid() {
        return supplierid;
    }

    public String getShopid() {
        return shopid;
    }

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public SyncmsgreadRequest(Context context) {
        super(context);
        sp = context.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);

        // Values are copied once, so later preference edits do not affect this request. The shop
        // ID is read from the store ID key.
        supplierid = sp.getString("prefs_str_supplierid", "");
        shopid = sp.getString("prefs_str_storeid", "");
    }

}
