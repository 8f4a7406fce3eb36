/*
 * Has the same fields and constructor as DevicereauthswitchRequest: supplier and store ids are
 * taken from wwtPrefs when constructed, and opt, vericode and mobile remain null until set.
 */
package com.quasarel.simple.mantransaction.refunddeviceauth.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseRequest;

/**
 * 是/否开启变更退款授权 请求
 */
public class OptdevicereauthswitchRequest extends BaseRequest {

    @Expose
    private String supplierid;

    @Expose
    private String shopid;

    @Expose
    private String opt;

    @Expose
    private String vericode;

    @Expose
    private String mobile;  //登陆账号

    /**
     * shopid is loaded from the prefs_str_storeid key; both ids fall back to an empty string when
     * their keys are absent.
     */
    public OptdevicereauthswitchRequest(Context context) {
        super(context);
        sp = context.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
        this.supplierid =  sp.getString("prefs_str_supplierid", "");
        this.shopid = sp.getString("prefs_str_storeid", "");
    }

    public String getOpt() {
        return opt;
    }

    public void setOpt(String opt) {
        this.opt = opt;
    }

    public String getVericode() {
        return vericode;
    }

    public void setVericode(String vericode) {
        this.vericode = vericode;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
