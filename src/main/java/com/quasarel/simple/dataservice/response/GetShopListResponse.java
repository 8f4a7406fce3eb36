/*
 * Wraps a shop list reply in a ShopListBusiness1 object, reads its paging value through
 * getNextpage, and saves nothing to preferences.
 */
package com.quasarel.simple.dataservice.response;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.entity.ShopListBusiness1;

public class GetShopListResponse extends BaseResponse {
	@Expose
	private ShopListBusiness1 business;

	public ShopListBusiness1 getBusiness() {
		return business;
	}

	public void setBusiness(ShopListBusiness1 business) {
		this.business = business;
	}

	/**
	 * Returns "" when business is null; otherwise business.getP() is passed through unchanged, so
	 * a null or empty value from it reaches the caller.
	 */
	public String getNextpage() {
		return business == null ? "" :business.getP();
	}

	@Override
	protected void saveData(SharedPreferences.Editor editor, Context context) {

	}
}
