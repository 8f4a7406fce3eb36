package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

/**
 * 扫码绑定收款码（带门店）
 */
public class JSetReceiptNumberInfoRequest extends SetReceiptNumberInfoRequest {

	@Expose
	private String shopid;

	public JSetReceiptNumberInfoRequest(Context context) {
		super(context);
	}

	public String getShopid() {
		return shopid;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}
}
