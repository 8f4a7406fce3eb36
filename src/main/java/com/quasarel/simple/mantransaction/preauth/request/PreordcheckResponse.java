/*
 * Extends BaseResponse with one exposed ifok string, which Gson leaves null when the reply omits
 * it.
 */
package com.quasarel.simple.mantransaction.preauth.request;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.response.BaseResponse;

public class PreordcheckResponse extends BaseResponse {
	@Expose
	private String ifok;

	public String getIfok() {
		return ifok;
	}

	public void setIfok(String ifok) {
		this.ifok = ifok;
	}
}
