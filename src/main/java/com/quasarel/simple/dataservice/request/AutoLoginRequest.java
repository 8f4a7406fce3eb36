/*
 * Carries the POS number for the "autologin" command, on top of the session and client fields that
 * BaseRequest sets.
 */
package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

public class AutoLoginRequest extends BaseRequest {

	public AutoLoginRequest(Context context) {
		super(context);
	}

	/**
	 * POS编号
	 */
	@Expose
	protected String pos;
	public String getPos() {
		return pos;
	}

	public void setPos(String pos) {
		this.pos = pos;
	}

}
