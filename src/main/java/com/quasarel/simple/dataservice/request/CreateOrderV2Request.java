package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

/**
 * 生成订单：消费金额 price、不参与优惠金额 norebatemoney 与备注 remark
 */
public class CreateOrderV2Request extends BaseRequest {

	@Expose
	private String price;
	@Expose
	private String norebatemoney;
	@Expose
	private String remark;

	public CreateOrderV2Request(Context context) {
		super(context);
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setNorebatemoney(String norebatemoney) {
		this.norebatemoney = norebatemoney;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
