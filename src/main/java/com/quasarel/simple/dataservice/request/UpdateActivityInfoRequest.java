/*
 * Request wrapping one Business payload for an activity update, set and read through plain
 * accessors.
 */
package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.entity.Business;

/**
 * 修改活动信息请求
 *
 */
public class UpdateActivityInfoRequest extends BaseRequest {

	/**
	 * Null until setBusiness is called; this class has no lazy creation.
	 */
	@Expose private Business business;

	public UpdateActivityInfoRequest(Context context) {
		super(context);
	}

	public Business getBusiness() {
		return business;
	}

	public void setBusiness(Business business) {
		this.business = business;
	}

}
