package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

/**
 * 获取某时间戳之后的未读消息数
 */
public class GetUnreadMessageRequest extends BaseRequest {

	@Expose
	private String msgtimestamp;

	@Expose
	private String shopid;

	public GetUnreadMessageRequest(Context context) {
		super(context);
	}

	public void setMsgtimestamp(String msgtimestamp) {
		this.msgtimestamp = msgtimestamp;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}
}
