/*
 * Response model whose data field, once Gson fills it, holds a nested item with a single
 * certstatus string. The field stays null when the payload carries no data object.
 */
package com.quasarel.simple.mantransaction.regauth.request;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.response.BaseResponse;

public class QuerylegalcertResponse extends BaseResponse {

	@Expose
	private QuerylegalcertDataItem data;

	public QuerylegalcertDataItem getData() {
		return data;
	}

	public void setData(QuerylegalcertDataItem data) {
		this.data = data;
	}

	/**
	 * This is an inner, non-static class, so each instance belongs to an enclosing response
	 * object.
	 */
	public class QuerylegalcertDataItem {
		@Expose
		private String certstatus;

		public String getCertstatus() {
			return certstatus;
		}

		public void setCertstatus(String certstatus) {
			this.certstatus = certstatus;
		}

	}
}
