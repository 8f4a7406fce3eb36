/*
 * Request wrapping one DjqInfo as its business payload, set and read through plain accessors.
 */
package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.entity.DjqInfo;

/**
 * 保存优惠券信息请求
 *
 */
public class SaveCouponRequest extends BaseRequest {

	/**
	 * Unlike the supplier info requests, this payload is not created lazily; it is null until
	 * setBusiness is called.
	 */
	@Expose private DjqInfo business;

	public SaveCouponRequest(Context context) {
		super(context);
	}

	public DjqInfo getBusiness() {
		return business;
	}

	public void setBusiness(DjqInfo business) {
		this.business = business;
	}

}
