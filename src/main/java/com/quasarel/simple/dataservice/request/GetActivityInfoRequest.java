package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

/**
 * 获取营销活动详情（编辑已有活动时使用）
 */
public class GetActivityInfoRequest extends BaseRequest {

	@Expose
	private String id;

	public GetActivityInfoRequest(Context context) {
		super(context);
	}

	public void setId(String id) {
		this.id = id;
	}
}
