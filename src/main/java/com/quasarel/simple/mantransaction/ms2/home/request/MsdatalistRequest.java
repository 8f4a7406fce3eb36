package com.quasarel.simple.mantransaction.ms2.home.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseRequest;

/**
 * Member list query: filters (status, bind status, gender, shop), a search by name (type 1) or mobile (type 2), and the page p.
 */
public class MsdatalistRequest extends BaseRequest
{
	@Expose
	private String statid;
	@Expose
	private String bindstatid;
	@Expose
	private String ifshopvalid;
	@Expose
	private String mshopid;
	@Expose
	private String gender;
	@Expose
	private String type;
	@Expose
	private String name;
	@Expose
	private String mobile;
	@Expose
	private String p;
	@Expose
	private String supplierid;
	@Expose
	private String shopid;
	public MsdatalistRequest(Context context)
	{
		super(context);
		sp = context.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
		supplierid = sp.getString("prefs_str_supplierid", "");
		shopid = sp.getString("prefs_str_storeid", "");
	}
	public String getStatid()
	{
		return statid;
	}
	public void setStatid(String statid)
	{
		this.statid = statid;
	}
	public String getBindstatid()
	{
		return bindstatid;
	}
	public void setBindstatid(String bindstatid)
	{
		this.bindstatid = bindstatid;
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
	public String getGender()
	{
		return gender;
	}
	public void setGender(String gender)
	{
		this.gender = gender;
	}
	public String getType()
	{
		return type;
	}
	public void setType(String type)
	{
		this.type = type;
	}
	public String getName()
	{
		return name;
	}
	public void setName(String name)
	{
		this.name = name;
	}
	public String getMobile()
	{
		return mobile;
	}
	public void setMobile(String mobile)
	{
		this.mobile = mobile;
	}
	public String getP()
	{
		return p;
	}
	public void setP(String p)
	{
		this.p = p;
	}
}
