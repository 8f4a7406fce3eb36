/*
 * Smallest request in the package. It holds only supplierid and shopid, both read from wwtPrefs in
 * the constructor and with no setters, so its content depends entirely on the preferences at the
 * moment it is created.
 */
package com.quasarel.simple.mantransaction.membership.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseRequest;

public class GetmerchantcardopenstatusRequest extends BaseRequest {

	@Expose
	private String supplierid;
	@Expose
	private String shopid;

	public GetmerchantcardopenstatusRequest(Context context) {
		super(context);
		this.sp = context.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
		this.supplierid = this.sp.getString("prefs_str_supplierid", "");
		this.shopid = this.sp.getString("prefs_str_storeid", "");
	}

}
