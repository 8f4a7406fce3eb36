package com.quasarel.simple.mantransaction.mainpage.fragment.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseRequest;

/**
 * 获取消息列表请求协议
 */
public class MsglistRequest extends BaseRequest {
    @Expose
    private String supplierid;// 代理商标识
    @Expose
    private String shopid;// 门店ID
    @Expose
    private String type;// 消息分类：0 全部，1 官方通知，2 其他通知
    @Expose
    private String p;// 页码

    public MsglistRequest(Context context) {
        super(context);
        sp = context.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);

        supplierid = sp.getString("prefs_str_supplierid", "");
        shopid = sp.getString("prefs_str_storeid", "");
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setP(String p) {
        this.p = p;
    }
}
