/*
 * Adds nothing; sends only the fields the base request fills in from the context.
 */
package com.quasarel.simple.dataservice.request;

import android.content.Context;

/**
 * 我的设备列表请求对象
 *
 */
public class ShowMyDeviceRequest extends BaseRequest {
	
	public ShowMyDeviceRequest(Context context) {
		super(context);
	}
	
}
