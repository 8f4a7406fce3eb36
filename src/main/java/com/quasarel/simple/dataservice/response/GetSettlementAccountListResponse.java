/*
 * Carries a settlement-account list reply from Gson: a list of items and three strings, each read
 * and replaced through plain accessors. Nothing is defaulted, so every getter can return null when
 * the reply left the field out.
 */
package com.quasarel.simple.dataservice.response;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.entity.SettlementAccountListItem;

import java.util.List;

public class GetSettlementAccountListResponse extends BaseResponse {
	@Expose
	private List<SettlementAccountListItem> datalist;
	@Expose
	private String p;
	@Expose
	private String hasaccount;
	@Expose
	private String targeturl;

	public List<SettlementAccountListItem> getDatalist() {
		return datalist;
	}

	/**
	 * Replaces the reference; the passed list is kept as given and is not copied.
	 */
	public void setDatalist(List<SettlementAccountListItem> datalist) {
		this.datalist = datalist;
	}

	public String getP() {
		return p;
	}

	public void setP(String p) {
		this.p = p;
	}

	public String getHasaccount() {
		return hasaccount;
	}

	public void setHasaccount(String hasaccount) {
		this.hasaccount = hasaccount;
	}

	public String getTargeturl() {
		return targeturl;
	}

	public void setTargeturl(String targeturl) {
		this.targeturl = targeturl;
	}

}
