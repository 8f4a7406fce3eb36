/*
 * Request body holding a device token; devicetoken is marked @Expose for Gson, and the remaining
 * fields come from BaseRequest.
 */
package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

public class GetDeviceTokenRequest extends BaseRequest {
	@Expose
	private String devicetoken ;

	public GetDeviceTokenRequest(Context context) {
		super(context);
	}

	public  void setDevicetoken(String devicetoken) {
		this.devicetoken = devicetoken;
	}

	

}
