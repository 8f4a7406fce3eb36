/*
 * Signout request that adds no fields to the base request.
 */
package com.quasarel.simple.dataservice.request;

import android.content.Context;

/**
 * 注销请求对象
 *
 */
public class SignoutRequest extends BaseRequest {
	
	public SignoutRequest(Context context) {
		super(context);
	}
	
}
