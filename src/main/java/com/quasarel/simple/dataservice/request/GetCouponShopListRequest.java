package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

/**
 * 创建代金券时可选的门店（cmd "getcouponshoplist"），活动时间内已有活动的门店不可选；shopname 为搜索关键字
 */
public class GetCouponShopListRequest extends BaseRequest {

	public GetCouponShopListRequest(Context context) {
		super(context);
	}

	@Expose
	private String supplierid;
	@Expose
	private String starttime;
	@Expose
	private String endtime;
	@Expose
	private String shopname;

	public void setSupplierid(String supplierid) {
		this.supplierid = supplierid;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public void setShopname(String shopname) {
		this.shopname = shopname;
	}
}
