/*
 * Withdrawal tag request whose supplier id defaults to the stored value and can be overridden.
 */
package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

/**
 * 获取提现标签请求
 *
 */
public class TxcashtagRequest extends BaseRequest {
    /**
     * This initializer runs after super(context), so sp must already be set; a missing key gives
     * "".
     */
    @Expose private String supplierid = sp.getString("prefs_str_supplierid", "");

    public TxcashtagRequest(Context context) {
        super(context);
    }

    public String getSupplierid() {
        return supplierid;
    }

    public void setSupplierid(String supplierid) {
        this.supplierid = supplierid;
    }
}
