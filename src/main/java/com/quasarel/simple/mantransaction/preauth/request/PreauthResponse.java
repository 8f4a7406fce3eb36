/*
 * Extends BaseResponse with one exposed ordid string, which Gson leaves null when the parsed JSON
 * has no ordid key.
 */
package com.quasarel.simple.mantransaction.preauth.request;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.response.BaseResponse;

public class PreauthResponse extends BaseResponse {
	@Expose
	private String ordid;

	public String getOrdid() {
		return ordid;
	}

	public void setOrdid(String ordid) {
		this.ordid = ordid;
	}

}
