/*
 * Carries the filters for the command "getmonthoptorderlist": shop and supplier ids, start and end
 * times, order type, month id, opt id, an update timestamp and p. Unlike most requests here, its
 * constructor seeds the supplier and shop ids from stored preferences, and every other field stays
 * null until set.
 */
package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

public class GetMonthOptOrderListRequest extends BaseRequest {

	@Expose
	private String shopid;
	@Expose
	private String supplierid;
	/**
	 * The start and end times are plain Strings; this class applies no format or range check.
	 */
	@Expose
	private String starttime;
	@Expose
	private String endtime;
	@Expose
	private String ordertype;
	@Expose
	private String monthid;
	@Expose
	private String optid;
	@Expose
	private String updatetimestamp;
	@Expose
	private String p;

	public String getShopid() {
		return shopid;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public String getMonthid() {
		return monthid;
	}

	public void setMonthid(String monthid) {
		this.monthid = monthid;
	}

	public String getOptid() {
		return optid;
	}

	public void setOptid(String optid) {
		this.optid = optid;
	}

	public String getP() {
		return p;
	}

	public void setP(String p) {
		this.p = p;
	}

	public String getUpdatetimestamp() {
		return updatetimestamp;
	}

	public void setUpdatetimestamp(String updatetimestamp) {
		this.updatetimestamp = updatetimestamp;
	}

	public GetMonthOptOrderListRequest(Context context) {
		super(context);

		// Fetches the same "wwtPrefs" file that BaseRequest already assigned to sp, so the reads
		// below see the same stored values.
		sp = context.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
		// A missing key gives "", not null, and a later setSupplierid or setShopid call replaces
		// the stored value.
		this.supplierid = sp.getString("prefs_str_supplierid", "");
		this.shopid = sp.getString("prefs_str_storeid", "");
	}

	public String getSupplierid() {
		return supplierid;
	}

	public void setSupplierid(String supplierid) {
		this.supplierid = supplierid;
	}

	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public String getOrdertype() {
		return ordertype;
	}

	public void setOrdertype(String ordertype) {
		this.ordertype = ordertype;
	}

}
