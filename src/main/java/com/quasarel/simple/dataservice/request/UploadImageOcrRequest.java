/*
 * OCR upload request with the same fields as UploadImageRequest: type, image strings, shop id and
 * a wap session id, all set by the caller. Only the shop id and the wap session id have getters.
 */
package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 *
 * 上传图片OCR识别请求对象
 *
 */
public class UploadImageOcrRequest extends BaseRequest {

    @Expose private String type;

    /**
     * Kept as the list passed to setImg, so changes made to that list afterwards show up in the
     * request.
     */
    @Expose private List<String> img;

    @Expose private String shopid;

    @Expose private String wapsessionid;

    public UploadImageOcrRequest(Context context) {
        super(context);
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setImg(List<String> img) {
        this.img = img;
    }

    public String getShopid() {
        return shopid;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    public String getWapsessionid() {
        return wapsessionid;
    }

    public void setWapsessionid(String wapsessionid) {
        this.wapsessionid = wapsessionid;
    }

}
