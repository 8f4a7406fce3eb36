/*
 * Home page request that adds no fields to the base request.
 */
package com.quasarel.simple.dataservice.request;

import android.content.Context;

/**
 * 用户首页请求
 *
 */
public class UserHomeRequest extends BaseRequest {

	public UserHomeRequest(Context context) {
		super(context);
	}
}
