/*
 * Carries one account id, null until setAccountid is called, for the command
 * "getbankaccountdetail" derived from the class name.
 */
package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

public class GetBankAccountDetailRequest extends BaseRequest {

	public GetBankAccountDetailRequest(Context context) {
		super(context);
	}

	@Expose
	private String accountid;

	public String getAccountid() {
		return accountid;
	}

	public void setAccountid(String accountid) {
		this.accountid = accountid;
	}

}
