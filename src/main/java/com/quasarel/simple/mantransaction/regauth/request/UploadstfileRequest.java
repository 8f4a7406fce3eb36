package com.quasarel.simple.mantransaction.regauth.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseRequest;

/**
 * 上传活体检测数据做身份核验：filename 为 "姓名_身份证号"，filesrc 为检测数据的 Base64
 */
public class UploadstfileRequest extends BaseRequest {

	@Expose
	private String filename;
	@Expose
	private String filesrc;

	public UploadstfileRequest(Context context) {
		super(context);
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public void setFilesrc(String filesrc) {
		this.filesrc = filesrc;
	}
}
