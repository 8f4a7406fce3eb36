package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseRequest;

/**
 * ISV 版本扫码绑定门店请求对象
 */
public class IsvScanBingRequest extends BaseRequest {

    @Expose
    private String shopid;
    @Expose
    private String qrcode;

    public IsvScanBingRequest(Context context) {
        super(context);
    }

    public String getShopid() {
        return shopid;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }
}
