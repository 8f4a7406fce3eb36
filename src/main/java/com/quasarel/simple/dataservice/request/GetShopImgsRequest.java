package com.quasarel.simple.dataservice.request;

import android.content.Context;
import com.google.gson.annotations.Expose;

/**
 * 门店的图片列表
 */
public class GetShopImgsRequest extends BaseRequest {

    @Expose
    private String shopid;
    @Expose
    private String type;
    @Expose
    private String shopimg;

    public GetShopImgsRequest(Context context) {
        super(context);
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setShopimg(String shopimg) {
        this.shopimg = shopimg;
    }
}
