/*
 * Wraps a shop business-data reply in one OperatingShopBusiness object filled by Gson; getBusiness
 * returns null when the reply omits it.
 */
package com.quasarel.simple.dataservice.response;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.entity.OperatingShopBusiness;

public class GetShopBussinessDataResponse extends BaseResponse {

	@Expose
	private OperatingShopBusiness business;

	public OperatingShopBusiness getBusiness() {
		return business;
	}

	public void setBusiness(OperatingShopBusiness business) {
		this.business = business;
	}

}
