package com.quasarel.simple.dataservice.request;

import android.content.Context;
import com.google.gson.annotations.Expose;

/**
 * 取回已上传的图片（按图片类型与门店）
 */
public class DownloadImageRequest extends BaseRequest {

    @Expose
    private String type;
    @Expose
    private String storeid;
    @Expose
    private String wapsessionid;

    public DownloadImageRequest(Context context) {
        super(context);
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setStoreid(String storeid) {
        this.storeid = storeid;
    }

    public void setWapsessionid(String wapsessionid) {
        this.wapsessionid = wapsessionid;
    }
}
