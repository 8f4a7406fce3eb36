package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

/**
 * 查询账号某类权限的申请状态
 */
public class GetpermissionstateRequest extends BaseRequest {

	@Expose
	private String account;
	@Expose
	private String accounttype;
	@Expose
	private String applytype;

	public GetpermissionstateRequest(Context context) {
		super(context);
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setAccounttype(String accounttype) {
		this.accounttype = accounttype;
	}

	public void setApplytype(String applytype) {
		this.applytype = applytype;
	}
}
