/*
 * Adds no fields; it relies on inherited ones under command "deletepersonalupdate".
 */
package com.quasarel.simple.dataservice.request;

import android.content.Context;

public class DeletePersonalUpdateRequest extends BaseRequest {

	public DeletePersonalUpdateRequest(Context context) {
		super(context);
	}

}
