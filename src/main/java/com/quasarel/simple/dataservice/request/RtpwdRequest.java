/*
 * Password change request for one login name, carrying a list of ChangedInfo entries, each a user
 * type with two password strings. setUlist stores the list it is given without copying, so later
 * changes to that list show in the request.
 */
package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

/**
 * 修改账号密码请求
 *
 */
public class RtpwdRequest extends BaseRequest {

	@Expose private String loginname;

	/**
	 * Null until setUlist is called; an empty list is kept as given.
	 */
	@Expose private ArrayList<ChangedInfo> ulist;

	public String getLoginname() {
		return loginname;
	}

	public void setLoginname(String loginname) {
		this.loginname = loginname;
	}

	public RtpwdRequest(Context context) {
		super(context);
	}

	public ArrayList<ChangedInfo> getUlist() {
		return ulist;
	}

	public void setUlist(ArrayList<ChangedInfo> ulist) {
		this.ulist = ulist;
	}

	/**
	 * One entry per user type; all three fields are marked with Expose and none is validated here.
	 */
	public static class ChangedInfo {

		@Expose private String usertype;

		@Expose private String pwd;

		@Expose private String ppwd;

		public String getUsertype() {
			return usertype;
		}

		public void setUsertype(String usertype) {
			this.usertype = usertype;
		}

		public String getPwd() {
			return pwd;
		}

		public void setPwd(String pwd) {
			this.pwd = pwd;
		}

		public String getPpwd() {
			return ppwd;
		}

		public void setPpwd(String ppwd) {
			this.ppwd = ppwd;
		}
	}
}
