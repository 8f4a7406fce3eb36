package com.quasarel.simple.dataservice.request;

import android.content.Context;
import com.google.gson.annotations.Expose;
import java.util.List;

/**
 * 删除已上传的图片，imgurls 为要删除的大图和小图地址
 */
public class DelImageRequest extends BaseRequest {

    @Expose
    private String type;
    @Expose
    private String storeid;
    @Expose
    private String wapsessionid;
    @Expose
    private List<String> imgurls;

    public DelImageRequest(Context context) {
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

    public void setImgurls(List<String> imgurls) {
        this.imgurls = imgurls;
    }
}
