package com.quasarel.simple.mantransaction.membership.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseRequest;

/**
 * 上传图片：imgname 为文件名，imgsrc 为 Base64 编码的图片内容
 */
public class UploadimageossRequest extends BaseRequest {

	@Expose
	private String imgname;
	@Expose
	private String imgsrc;

	public UploadimageossRequest(Context context) {
		super(context);
	}

	public void setImgname(String imgname) {
		this.imgname = imgname;
	}

	public void setImgsrc(String imgsrc) {
		this.imgsrc = imgsrc;
	}
}
