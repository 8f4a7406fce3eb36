/*
 * Adds no fields; it relies on inherited ones under command "checkpersupplierupdate".
 */
package com.quasarel.simple.dataservice.request;

import android.content.Context;

public class CheckPerSupplierUpdateRequest extends BaseRequest {

	public CheckPerSupplierUpdateRequest(Context context) {
		super(context);
	}

}
