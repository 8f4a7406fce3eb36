package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

/**
 * 地址搜索：按关键字 addrkw，或按经纬度 location，可限定城市 city
 */
public class ShopschPointRequest extends BaseRequest {

	@Expose
	private String addrkw;
	@Expose
	private String city;
	@Expose
	private String location;

	public ShopschPointRequest(Context context) {
		super(context);
	}

	public void setAddrkw(String addrkw) {
		this.addrkw = addrkw;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setLocation(String location) {
		this.location = location;
	}
}
