package com.quasarel.simple.dataservice.response;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.entity.Image;
import java.util.List;

/**
 * 上传或取回的图片（大图 bimg、小图 simg 地址）
 */
public class GetUploadImageResponse extends BaseResponse {

    @Expose
    private List<Image> imgs;

    public List<Image> getImgs() {
        return imgs;
    }

    public void setImgs(List<Image> imgs) {
        this.imgs = imgs;
    }
}
