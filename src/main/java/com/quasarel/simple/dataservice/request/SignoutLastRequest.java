/*
 * Signout request for a given session; the constructor replaces the base session id with the one
 * passed in.
 */
package com.quasarel.simple.dataservice.request;

import android.content.Context;

/**
 * 注销上一个账户请求对象
 *
 */
public class SignoutLastRequest extends BaseRequest {

	public SignoutLastRequest(Context context, String sessionId) {
		super(context);

		this.sessionid = sessionId;

	}

	/**
	 * Returns the fixed name "signout" instead of the base value.
	 */
	@Override
	public String getCmd() {
		return "signout";
	}
}
