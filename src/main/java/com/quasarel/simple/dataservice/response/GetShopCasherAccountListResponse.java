/*
 * Wraps a shop account list reply in one ShopCasherListBusiness object from Gson, read and
 * replaced through plain accessors with no defaulting.
 */
package com.quasarel.simple.dataservice.response;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.entity.ShopCasherListBusiness;

public class GetShopCasherAccountListResponse extends BaseResponse {
	@Expose
	private ShopCasherListBusiness business;

	public ShopCasherListBusiness getBusiness() {
		return business;
	}

	public void setBusiness(ShopCasherListBusiness business) {
		this.business = business;
	}
}
