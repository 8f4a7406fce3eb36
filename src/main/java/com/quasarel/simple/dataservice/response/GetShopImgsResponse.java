/*
 * Wraps a shop images reply in one GetShopImgsBusiness object parsed by Gson; the getter gives
 * null if the reply lacks it.
 */
package com.quasarel.simple.dataservice.response;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.entity.GetShopImgsBusiness;

public class GetShopImgsResponse extends BaseResponse{

	@Expose
	private GetShopImgsBusiness business;

	public GetShopImgsBusiness getBusiness() {
		return business;
	}

	public void setBusiness(GetShopImgsBusiness business) {
		this.business = business;
	}
}
