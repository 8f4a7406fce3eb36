/*
 * Reply model holding one Gson-exposed string, force, with a plain getter and setter on top of
 * BaseResponse.
 */
package com.quasarel.simple.mantransaction.regprotocol.request;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.response.BaseResponse;

/**
 * 强制阅读收款协议
 */
public class ForceregproResponse extends BaseResponse
{
	@Expose
	private String force;

	public String getForce() {
		return force;
	}

	public void setForce(String force) {
		this.force = force;
	}
	
}
