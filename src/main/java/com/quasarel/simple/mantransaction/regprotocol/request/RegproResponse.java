/*
 * Reply model carrying one Gson-exposed string, pro, next to whatever BaseResponse defines, with
 * plain accessors.
 */
package com.quasarel.simple.mantransaction.regprotocol.request;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.response.BaseResponse;

/**
 * 阅读注册收款协议
 */
public class RegproResponse extends BaseResponse
{
	@Expose
	private String pro;   //协议的名称

	public String getPro() {
		return pro;
	}

	public void setPro(String pro) {
		this.pro = pro;
	}
}
