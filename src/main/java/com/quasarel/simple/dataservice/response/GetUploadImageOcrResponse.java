package com.quasarel.simple.dataservice.response;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.entity.Image;
import com.quasarel.simple.entity.OcrClientData;
import java.util.List;

/**
 * 上传并识别的图片，clientdata 为识别出的证件信息
 */
public class GetUploadImageOcrResponse extends BaseResponse {

    @Expose
    private List<Image> imgs;
    @Expose
    private OcrClientData clientdata;

    public List<Image> getImgs() {
        return imgs;
    }

    public OcrClientData getClientdata() {
        return clientdata;
    }
}
