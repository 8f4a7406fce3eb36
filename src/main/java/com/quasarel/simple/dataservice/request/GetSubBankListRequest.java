package com.quasarel.simple.dataservice.request;

import android.content.Context;
import com.google.gson.annotations.Expose;

/**
 * 某城市某银行的支行列表
 */
public class GetSubBankListRequest extends BaseRequest {

    @Expose
    private String cityid;
    @Expose
    private String bankcode;

    public GetSubBankListRequest(Context context) {
        super(context);
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    public void setBankcode(String bankcode) {
        this.bankcode = bankcode;
    }
}
