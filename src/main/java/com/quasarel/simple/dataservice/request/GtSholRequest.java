package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

/**
 * 获取门店列表（可收款门店）请求；flag 1 只取可收款门店，keyword 为搜索关键字
 */
public class GtSholRequest extends BaseRequest {

    @Expose
    private String supplierid;
    @Expose
    private String p;
    @Expose
    private String flag;
    @Expose
    private String keyword;

    public GtSholRequest(Context context) {
        super(context);
    }

    public void setSupplierid(String supplierid) {
        this.supplierid = supplierid;
    }

    public void setP(String p) {
        this.p = p;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
