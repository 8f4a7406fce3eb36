package com.quasarel.simple.mantransaction.regprotocol.request;

import com.google.gson.annotations.Expose;

/**
 * 收款费率档次：type 0 微信，1 支付宝，2 云闪付；rate 为百分比的数值
 */
public class RegsignrateItem {
	@Expose
	private String type;
	@Expose
	private String name;
	@Expose
	private String rate;

	public String getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public String getRate() {
		return rate;
	}
}
