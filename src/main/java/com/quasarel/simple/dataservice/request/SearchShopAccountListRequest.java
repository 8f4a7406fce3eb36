/*
 * Account search request holding a supplier id, a keyword and p. All three are strings set by the
 * caller and are null after construction.
 */
package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

/**
 * 搜索账号门店的门店账号列表
 *
 */
public class SearchShopAccountListRequest extends BaseRequest {

	/**
	 * Not read from stored preferences here, unlike the supplier id in TxcashtagRequest.
	 */
	@Expose private String supplierid;

	@Expose private String p;

	@Expose private String kw;

	public String getKw() {
		return kw;
	}

	public void setKw(String kw) {
		this.kw = kw;
	}

	public SearchShopAccountListRequest(Context context) {
		super(context);
	}

	public String getSupplierid() {
		return supplierid;
	}

	public void setSupplierid(String supplierid) {
		this.supplierid = supplierid;
	}

	public String getP() {
		return p;
	}

	public void setP(String p) {
		this.p = p;
	}

}
