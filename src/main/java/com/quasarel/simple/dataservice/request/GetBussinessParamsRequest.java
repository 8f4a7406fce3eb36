/*
 * Adds no fields; it relies on inherited ones under command "getbussinessparams".
 */
package com.quasarel.simple.dataservice.request;

import android.content.Context;

public class GetBussinessParamsRequest extends BaseRequest {

	public GetBussinessParamsRequest(Context context) {
		super(context);
	}

}
