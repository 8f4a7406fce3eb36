/*
 * Request body for a member-total query. The Gson @Expose fields hold a shop-validity flag, an
 * mshopid and a begin/end time range, which are set through setters. supplierid and shopid are
 * filled once from the "wwtPrefs" shared preferences when the request is constructed.
 */
package com.quasarel.simple.mantransaction.ms2.home.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseRequest;

public class MembertotalRequest extends BaseRequest
{
	@Expose
	private String ifshopvalid;
	@Expose
	private String mshopid;
	@Expose
	private String begintime;
	@Expose
	private String endtime;
	@Expose
	private String supplierid;
	@Expose
	private String shopid;


	public MembertotalRequest(Context context)
	{
		super(context);
		// Stored in the sp field inherited from BaseRequest; missing preference keys give ""
		// rather than null.
		sp = context.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
		supplierid = sp.getString("prefs_str_supplierid", "");
		shopid = sp.getString("prefs_str_storeid", "");
	}

	public String getIfshopvalid()
	{
		return ifshopvalid;
	}

	public void setIfshopvalid(String ifshopvalid)
	{
		this.ifshopvalid = ifshopvalid;
	}

	public String getMshopid()
	{
		return mshopid;
	}

	public void setMshopid(String mshopid)
	{
		this.mshopid = mshopid;
	}

	public String getBegintime()
	{
		return begintime;
	}

	public void setBegintime(String begintime)
	{
		this.begintime = begintime;
	}

	public String getEndtime()
	{
		return endtime;
	}

	public void setEndtime(String endtime)
	{
		this.endtime = endtime;
	}


}
