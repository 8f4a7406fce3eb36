package com.quasarel.simple.dataservice.response;

import com.google.gson.annotations.Expose;

/**
 * 商户提现汇总：未结算、已结算、结算中金额及提现帮助地址
 */
public class GetSuppliersInfoResponse extends BaseResponse {

	@Expose
	private String nopaidamount;

	@Expose
	private String paidamount;

	@Expose
	private String payingamount;

	@Expose
	private String helpurl;

	public String getNopaidamount() {
		return nopaidamount;
	}

	public String getPaidamount() {
		return paidamount;
	}

	public String getPayingamount() {
		return payingamount;
	}

	public String getHelpurl() {
		return helpurl;
	}
}
