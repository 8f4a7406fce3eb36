package com.quasarel.simple.mantransaction.devapply.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseRequest;

/**
 * 商家提交设备申请
 */
public class ReqdeviceapplyRequest extends BaseRequest {

    @Expose
    private String remarkformerchant;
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

    public ReqdeviceapplyRequest(Context context) {
        super(context);
        sp = context.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
        supplierid = sp.getString("prefs_str_supplierid", "");
        shopid = sp.getString("prefs_str_storeid", "");
    }

    public void setRemarkformerchant(String remarkformerchant) {
        this.remarkformerchant = remarkformerchant;
    }

}
