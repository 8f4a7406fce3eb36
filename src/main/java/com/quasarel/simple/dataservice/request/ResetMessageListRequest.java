package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

/**
 * 清空消息中心的消息
 */
public class ResetMessageListRequest extends BaseRequest {

	@Expose
	private String shopid;

	public ResetMessageListRequest(Context context) {
		super(context);
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}
}
