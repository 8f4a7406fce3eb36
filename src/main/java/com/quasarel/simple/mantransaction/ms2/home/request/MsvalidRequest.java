/*
 * Request body carrying only supplierid and shopid, read from the "wwtPrefs" preferences in the
 * constructor; a missing key gives "", and no setter changes them later.
 */
package com.quasarel.simple.mantransaction.ms2.home.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseRequest;

public class MsvalidRequest extends BaseRequest
{
	@Expose
	private String supplierid;
	@Expose
	private String shopid;

	public MsvalidRequest(Context context)
	{
		super(context);
		sp = context.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
		supplierid = sp.getString("prefs_str_supplierid", "");
		shopid = sp.getString("prefs_str_storeid", "");
	}


}
