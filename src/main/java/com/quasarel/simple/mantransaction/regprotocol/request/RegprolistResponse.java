/*
 * Reply model wrapping one Gson-exposed list of RegprolistItem; the getter returns the stored list
 * itself, which stays null when the reply omits it.
 */
package com.quasarel.simple.mantransaction.regprotocol.request;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.response.BaseResponse;

import java.util.List;

/**
 * 注册可用收款方式列表
 */
public class RegprolistResponse extends BaseResponse
{
	@Expose
	private List<RegprolistItem> list;

	public List<RegprolistItem> getList() {
		return list;
	}

	public void setList(List<RegprolistItem> list) {
		this.list = list;
	}
}
