/*
 * Request body holding a code string; codestr is marked @Expose for Gson, and the remaining fields
 * come from BaseRequest.
 */
package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

public class SetReceiptNumberInfoRequest extends BaseRequest {
	@Expose
	private String codestr ;

	public SetReceiptNumberInfoRequest(Context context) {
		super(context);
	}

	public  void setCodestr(String codestr) {
		this.codestr = codestr;
	}

	

}
