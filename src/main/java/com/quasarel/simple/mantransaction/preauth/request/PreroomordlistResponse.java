/*
 * Extends BaseResponse with an exposed list of PreroomordlistItem; the getter returns the stored
 * reference, which is null if the reply had no list key.
 */
package com.quasarel.simple.mantransaction.preauth.request;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.response.BaseResponse;

import java.util.List;

public class PreroomordlistResponse extends BaseResponse {
	@Expose
	private List<PreroomordlistItem> list;

	public List<PreroomordlistItem> getList() {
		return list;
	}

	public void setList(List<PreroomordlistItem> list) {
		this.list = list;
	}

}
