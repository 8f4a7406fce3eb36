/*
 * Holds a shop bank account reply as a list of WithdrawAccountInfo entries from Gson; the getter
 * returns that list itself, or null if absent.
 */
package com.quasarel.simple.dataservice.response;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.entity.WithdrawAccountInfo;

import java.util.List;

public class GetShopBankAccountListResponse extends BaseResponse {
	
	@Expose
	private List<WithdrawAccountInfo> data;

	public List<WithdrawAccountInfo> getData() {
		return data;
	}

	public void setData(List<WithdrawAccountInfo> data) {
		this.data = data;
	}
	
}
