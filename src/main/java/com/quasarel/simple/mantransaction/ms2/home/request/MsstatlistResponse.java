/*
 * Response holding the MsstatlistItem list, which the time-filter grid draws through its name and
 * selected flag.
 */
package com.quasarel.simple.mantransaction.ms2.home.request;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.response.BaseResponse;

import java.util.List;

public class MsstatlistResponse extends BaseResponse
{
	@Expose
	List<MsstatlistItem> list;

	public List<MsstatlistItem> getList()
	{
		return list;
	}

	public void setList(List<MsstatlistItem> list)
	{
		this.list = list;
	}


}
