/*
 * Holds two lists of NameIdPair read by Gson, querydata and shopdata; either one is null when the
 * JSON leaves it out.
 */
package com.quasarel.simple.entity;

import com.google.gson.annotations.Expose;

import java.util.List;

public class BusinessParams {

	@Expose
	private List<NameIdPair> querydata;
	@Expose
	private List<NameIdPair> shopdata;

	public List<NameIdPair> getQuerydata() {
		return querydata;
	}

	public void setQuerydata(List<NameIdPair> querydata) {
		this.querydata = querydata;
	}

	public List<NameIdPair> getShopdata() {
		return shopdata;
	}

	public void setShopdata(List<NameIdPair> shopdata) {
		this.shopdata = shopdata;
	}

}
