/*
 * Request that sets a withdrawal account. It carries a list of WithdrawShop entries, one
 * WithdrawAccountInfo holding the account content, and a payee type string, all stored through
 * setters without copying and all null at first.
 */
package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.entity.WithdrawAccountInfo;
import com.quasarel.simple.entity.WithdrawShop;

import java.util.List;

/**
 * 设置默认提现账号请求
 *
 */
public class SetBankAccountRequest extends BaseRequest {

	@Expose private List<WithdrawShop> idlist;

	@Expose private WithdrawAccountInfo contentdata;

	@Expose private String payeetype;

	public SetBankAccountRequest(Context context) {
		super(context);
	}

	public List<WithdrawShop> getIdlist() {
		return idlist;
	}

	public void setIdlist(List<WithdrawShop> idlist) {
		this.idlist = idlist;
	}

	public WithdrawAccountInfo getContentdata() {
		return contentdata;
	}

	/**
	 * The parameter name differs from the field, but this still sets contentdata.
	 */
	public void setContentdata(WithdrawAccountInfo data) {
		this.contentdata = data;
	}

	public String getPayeetype() {
		return payeetype;
	}

	public void setPayeetype(String payeetype) {
		this.payeetype = payeetype;
	}

}
