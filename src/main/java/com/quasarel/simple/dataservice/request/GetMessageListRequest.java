/*
 * Carries a shop id, a message timestamp and p for the command "getmessagelist". The constructor,
 * placed last, fills only the inherited fields.
 */
package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

public class GetMessageListRequest extends BaseRequest {

	@Expose
	private String shopid;
	/**
	 * Kept as a String and passed on as given; no timestamp parsing happens here.
	 */
	@Expose
	private String msgtimestamp;
	@Expose
	private String p;

	public String getShopid() {
		return shopid;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public String getMsgtimestamp() {
		return msgtimestamp;
	}

	public void setMsgtimestamp(String msgtimestamp) {
		this.msgtimestamp = msgtimestamp;
	}

	public String getP() {
		return p;
	}

	public void setP(String p) {
		this.p = p;
	}

	public GetMessageListRequest(Context context) {
		super(context);
	}

}
