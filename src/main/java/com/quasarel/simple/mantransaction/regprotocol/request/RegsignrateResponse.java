/*
 * Reply model wrapping one Gson-exposed list of RegsignrateItem; the getter returns the stored
 * list itself, which is null when the reply omits it.
 */
package com.quasarel.simple.mantransaction.regprotocol.request;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.response.BaseResponse;

import java.util.List;

/**
 * 所有可用收款费率档次列表
 */
public class RegsignrateResponse extends BaseResponse
{
	@Expose
	private List<RegsignrateItem> list;

	public List<RegsignrateItem> getList() {
		return list;
	}

	public void setList(List<RegsignrateItem> list) {
		this.list = list;
	}

}
