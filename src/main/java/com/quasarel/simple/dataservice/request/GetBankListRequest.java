/*
 * Adds no fields; it relies on inherited ones under command "getbanklist".
 */
package com.quasarel.simple.dataservice.request;

import android.content.Context;

public class GetBankListRequest extends BaseRequest {

	public GetBankListRequest(Context context) {
		super(context);
	}

}
