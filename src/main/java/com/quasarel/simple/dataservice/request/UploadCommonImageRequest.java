/*
 * Package-private image upload request carrying a type, a list of image strings and a wap session
 * id, all set by the caller and null by default.
 */
package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * 上传图片请求
 *
 */
class UploadCommonImageRequest extends BaseRequest {

    @Expose private String type;

    /**
     * Stored as passed, without copying; an empty list stays empty rather than becoming null.
     */
    @Expose private List<String> img;

    /**
     * Separate from the base sessionid field and set only through setWapsessionid.
     */
    @Expose private String wapsessionid;

    public UploadCommonImageRequest(Context context) {
        super(context);
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setImg(List<String> img) {
        this.img = img;
    }

    public String getWapsessionid() {
        return wapsessionid;
    }

    public void setWapsessionid(String wapsessionid) {
        this.wapsessionid = wapsessionid;
    }

}
