package com.quasarel.simple.mantransaction.membership.response;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.response.BaseResponse;

/**
 * 图片上传结果：imgurl 为图片地址
 */
public class UploadimageossResponse extends BaseResponse {

    @Expose
    private String imgurl;

    public String getImgurl() {
        return imgurl;
    }
}
