package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

/**
 * 修改密码：原密码和新密码
 */
public class UpdatePwdRequest extends BaseRequest {

	@Expose
	private String oldpwd;
	@Expose
	private String newpwd;

	public UpdatePwdRequest(Context context) {
		super(context);
	}

	public void setOldpwd(String oldpwd) {
		this.oldpwd = oldpwd;
	}

	public void setNewpwd(String newpwd) {
		this.newpwd = newpwd;
	}
}
