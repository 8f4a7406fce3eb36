/*
 * Holds two Gson-filled lists of Status entries, shopstatus and audstatus. Each getter returns its
 * list by reference, or null when the reply left it out.
 */
package com.quasarel.simple.dataservice.response;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.entity.Status;

import java.util.List;

public class GetShopChoiceParamResponse extends BaseResponse {

	@Expose
	private List<Status> shopstatus;// 商户状态

	/**
	 * Parsed apart from shopstatus, so either list can be present without the other.
	 */
	@Expose
	private List<Status> audstatus;

	public List<Status> getShopstatus() {
		return shopstatus;
	}

	public void setShopstatus(List<Status> shopstatus) {
		this.shopstatus = shopstatus;
	}

	public List<Status> getAudstatus() {
		return audstatus;
	}

	public void setAudstatus(List<Status> audstatus) {
		this.audstatus = audstatus;
	}
}
