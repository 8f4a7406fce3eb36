/*
 * Request wrapping one SupplierBasicInfo as its business payload, set and read through plain
 * accessors.
 */
package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.entity.SupplierBasicInfo;

/**
 * 设置个人供应商基本信息请求
 *
 */
public class SetPersonalSupplierBasicInfoRequest extends BaseRequest {

	@Expose private SupplierBasicInfo business;

	public SetPersonalSupplierBasicInfoRequest(Context context) {
		super(context);
	}

	/**
	 * Returns null until setBusiness is called, unlike the lazily created payload in
	 * PostSupplierInfoRequest.
	 */
	public SupplierBasicInfo getBusiness() {
		return business;
	}

	public void setBusiness(SupplierBasicInfo business) {
		this.business = business;
	}

}
