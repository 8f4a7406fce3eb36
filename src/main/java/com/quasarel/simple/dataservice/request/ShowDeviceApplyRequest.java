/*
 * Adds nothing; sends only the fields the base request fills in from the context.
 */
package com.quasarel.simple.dataservice.request;

import android.content.Context;

/**
 * 设备申请请求对象
 *
 */
public class ShowDeviceApplyRequest extends BaseRequest {
	
	public ShowDeviceApplyRequest(Context context) {
		super(context);
	}
	
}
