package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

/**
 * 代金券发券记录（cmd "getcouponrecord"），按门店、券状态筛选，p 为页码
 */
public class GetCouponRecordRequest extends BaseRequest {

	public GetCouponRecordRequest(Context context) {
		super(context);
	}

	@Expose
	private String supplierid;
	@Expose
	private String activityid;
	@Expose
	private String shopid;
	@Expose
	private String status;
	@Expose
	private String p;

	public void setSupplierid(String supplierid) {
		this.supplierid = supplierid;
	}

	public void setActivityid(String activityid) {
		this.activityid = activityid;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setP(String p) {
		this.p = p;
	}
}
