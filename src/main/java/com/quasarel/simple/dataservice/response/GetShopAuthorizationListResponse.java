/*
 * Holds a shop authorization reply as a Gson-filled list of AuthListItem entries, returned by
 * reference and null when the reply has no data.
 */
package com.quasarel.simple.dataservice.response;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.entity.AuthListItem;

import java.util.List;

public class GetShopAuthorizationListResponse extends BaseResponse {
	@Expose
	private List<AuthListItem> data;

	public List<AuthListItem> getData() {
		return data;
	}

	public void setData(List<AuthListItem> data) {
		this.data = data;
	}

}
