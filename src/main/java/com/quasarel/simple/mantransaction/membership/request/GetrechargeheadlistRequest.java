package com.quasarel.simple.mantransaction.membership.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseRequest;

public class GetrechargeheadlistRequest extends BaseRequest {

	@Expose
	private String starttime;
	@Expose
	private String endtime;
	@Expose
	private String merchantcardid;
	@Expose
	private String supplierid;
	@Expose
	private String shopid;

	public GetrechargeheadlistRequest(Context context) {
		super(context);
		this.sp = context.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
		this.supplierid = this.sp.getString("prefs_str_supplierid", "");
		this.shopid = this.sp.getString("prefs_str_storeid", "");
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

	public String getMerchantcardid() {
		return merchantcardid;
	}

	public void setMerchantcardid(String merchantcardid) {
		this.merchantcardid = merchantcardid;
	}
}
