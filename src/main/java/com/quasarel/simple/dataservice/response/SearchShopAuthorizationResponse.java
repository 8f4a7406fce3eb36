/*
 * Carries a list of AuthListItem entries under data. getData hands back that same list, or null
 * when the reply has no data key.
 */
package com.quasarel.simple.dataservice.response;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.entity.AuthListItem;

import java.util.List;

public class SearchShopAuthorizationResponse extends BaseResponse {
	@Expose private List<AuthListItem> data;

	public List<AuthListItem> getData() {
		return data;
	}

	public void setData(List<AuthListItem> data) {
		this.data = data;
	}


}
