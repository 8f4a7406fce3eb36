package com.quasarel.simple.mantransaction.regauth.request;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.response.BaseResponse;

/**
 * 身份核验结果：code 666666 为核验通过，其他为失败原因码；score 为比对分数
 */
public class UploadstfileResponse extends BaseResponse {

	@Expose
	private String code;
	@Expose
	private String msg;
	@Expose
	private String requestid;
	@Expose
	private String score;

	public String getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public String getRequestid() {
		return requestid;
	}

	public String getScore() {
		return score;
	}
}
