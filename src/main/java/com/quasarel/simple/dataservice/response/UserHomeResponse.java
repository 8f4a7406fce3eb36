/*
 * Maps a reply whose business member is a JSON array, which Gson turns into a list of
 * UserHomeDataItem; the list stays null when the member is absent.
 */
package com.quasarel.simple.dataservice.response;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.entity.UserHomeDataItem;

import java.util.List;

public class UserHomeResponse extends BaseResponse {
	@Expose
	private List<UserHomeDataItem> business;

	public List<UserHomeDataItem> getBusiness() {
		return business;
	}

	public void setBusiness(List<UserHomeDataItem> business) {
		this.business = business;
	}

}
