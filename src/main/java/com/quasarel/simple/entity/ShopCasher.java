package com.quasarel.simple.entity;

import com.google.gson.annotations.Expose;

/**
 * 门店的收银员账号
 */
public class ShopCasher {
	@Expose
	private String accountid;
	@Expose
	private String account;
	@Expose
	private String managername;
	@Expose
	private String pwd;
	@Expose
	private String remark;
	@Expose
	private String pic;

	public String getAccountid() {
		return accountid;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getManagername() {
		return managername;
	}

	public void setManagername(String managername) {
		this.managername = managername;
	}

	public String getPwd() {
		return pwd;
	}

	public String getRemark() {
		return remark;
	}

	public String getPic() {
		return pic;
	}
}
