package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

/**
 * 经营数据：按日、周、月查询门店的营业数据（cmd "getshopbussinessdata"）
 */
public class GetShopBussinessDataRequest extends BaseRequest {

	public GetShopBussinessDataRequest(Context context) {
		super(context);
	}

	/** 查询项（销售额、会员数……）的id */
	@Expose
	private String queryid;
	/** 门店id，"-1"为全部门店 */
	@Expose
	private String shopid;
	/** 1：日，2：周，3：月 */
	@Expose
	private String querytype;
	/** 查询日 yyyy-MM-dd */
	@Expose
	private String queryday;
	/** 查询周的周一 yyyy-MM-dd */
	@Expose
	private String beginweek;
	/** 查询周的周日 yyyy-MM-dd */
	@Expose
	private String endweek;
	/** 查询月 yyyy-MM */
	@Expose
	private String querymonth;

	public void setQueryid(String queryid) {
		this.queryid = queryid;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public void setQuerytype(String querytype) {
		this.querytype = querytype;
	}

	public void setQueryday(String queryday) {
		this.queryday = queryday;
	}

	public void setBeginweek(String beginweek) {
		this.beginweek = beginweek;
	}

	public void setEndweek(String endweek) {
		this.endweek = endweek;
	}

	public void setQuerymonth(String querymonth) {
		this.querymonth = querymonth;
	}
}
