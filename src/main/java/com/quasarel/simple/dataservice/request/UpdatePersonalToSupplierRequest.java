/*
 * Upgrade request wrapping one SupplierInfoBusiness, which callers fill in place through
 * getBusiness.
 */
package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.entity.SupplierInfoBusiness;

/**
 *
 * 提交个人商户升级企业商户资料请求对象
 *
 */
public class UpdatePersonalToSupplierRequest extends BaseRequest {

	@Expose private SupplierInfoBusiness business;

	public UpdatePersonalToSupplierRequest(Context context) {
		super(context);
	}

	/**
	 * Builds the payload on the first call and returns that same object afterwards, so callers
	 * never get null.
	 */
	public SupplierInfoBusiness getBusiness() {
		if (business == null) {
			business = new SupplierInfoBusiness();
		}
		return business;
	}


}
