package com.quasarel.simple.dataservice.response;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.entity.ShopSumStateBusiness;

/**
 * 门店营业状态汇总
 */
public class GetShopSumStateResponse extends BaseResponse {

	@Expose
	private ShopSumStateBusiness business;

	public ShopSumStateBusiness getBusiness() {
		return business;
	}
}
