/*
 * Wraps a shop account list reply whose single business object is filled by Gson and is read or
 * replaced through accessors.
 */
package com.quasarel.simple.dataservice.response;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.entity.ShopListBusiness;

public class GetShopAccountListResponse extends BaseResponse {
	@Expose
	private ShopListBusiness business;

	public ShopListBusiness getBusiness() {
		return business;
	}

	public void setBusiness(ShopListBusiness business) {
		this.business = business;
	}

	/**
	 * Empty override: this reply writes no preference keys.
	 */
	@Override
	protected void saveData(SharedPreferences.Editor editor, Context context) {

	}
}
