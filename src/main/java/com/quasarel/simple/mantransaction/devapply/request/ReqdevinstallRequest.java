package com.quasarel.simple.mantransaction.devapply.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseRequest;

/**
 * 商家确认设备安装（绑定账户、备注）
 */
public class ReqdevinstallRequest extends BaseRequest {

    @Expose
    private String deviceapplyid;
    @Expose
    private String remarkformerchant;
    @Expose
    private String partnerid;
    @Expose
    private String ifbindaccount;
    @Expose
    private String bindaccountjsonstr;
    /**
     * 供应商id
     */
    @Expose
    private String supplierid;
    /**
     * 商家id
     */
    @Expose
    private String shopid;

    public ReqdevinstallRequest(Context context) {
        super(context);
        sp = context.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
        supplierid = sp.getString("prefs_str_supplierid", "");
        shopid = sp.getString("prefs_str_storeid", "");
    }

    public void setDeviceapplyid(String deviceapplyid) {
        this.deviceapplyid = deviceapplyid;
    }

    public void setRemarkformerchant(String remarkformerchant) {
        this.remarkformerchant = remarkformerchant;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public void setIfbindaccount(String ifbindaccount) {
        this.ifbindaccount = ifbindaccount;
    }

    public void setBindaccountjsonstr(String bindaccountjsonstr) {
        this.bindaccountjsonstr = bindaccountjsonstr;
    }

}
