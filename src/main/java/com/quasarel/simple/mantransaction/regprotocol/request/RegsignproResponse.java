/*
 * Reply model wrapping one Gson-exposed list of RegsignproItem; the getter hands back the stored
 * list itself, null if the reply lacks it.
 */
package com.quasarel.simple.mantransaction.regprotocol.request;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.response.BaseResponse;

import java.util.List;

/**
 * 提交用户收款方式接口
 */
public class RegsignproResponse extends BaseResponse
{
	@Expose
	private List<RegsignproItem> list;

	public List<RegsignproItem> getList() {
		return list;
	}

	public void setList(List<RegsignproItem> list) {
		this.list = list;
	}

}
