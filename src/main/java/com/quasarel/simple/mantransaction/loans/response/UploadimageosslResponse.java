package com.quasarel.simple.mantransaction.loans.response;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.response.BaseResponse;

/**
 * 贷款图片上传结果: imgurl is the address of the stored image.
 */
public class UploadimageosslResponse extends BaseResponse {
    @Expose
    private String imgurl;

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }
}
