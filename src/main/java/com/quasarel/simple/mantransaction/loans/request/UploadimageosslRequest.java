package com.quasarel.simple.mantransaction.loans.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseRequest;

/**
 * 贷款图片上传: imgsrc is the image as a Base64 string, imgname the file name it was saved under.
 */
public class UploadimageosslRequest extends BaseRequest {
	@Expose
	private String supplierid;
	@Expose
	private String imgname;
	@Expose
	private String imgsrc;

	public UploadimageosslRequest(Context context) {
		super(context);
		supplierid = sp.getString("prefs_str_supplierid", "");
	}

	public String getImgname() {
		return imgname;
	}

	public void setImgname(String imgname) {
		this.imgname = imgname;
	}

	public String getImgsrc() {
		return imgsrc;
	}

	public void setImgsrc(String imgsrc) {
		this.imgsrc = imgsrc;
	}
}
