package com.quasarel.simple.entity;

/**
 * 接口返回的基本信息：errorCode（1 为成功）、responseType 与出错说明 comment
 */
public class BaseInfo {

	protected int code;
	protected String respType;
	protected String comment;

	public BaseInfo() {
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setRespType(String respType) {
		this.respType = respType;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}
}
