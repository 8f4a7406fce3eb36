package com.quasarel.simple.mantransaction.ms2.detail.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseRequest;

/**
 * Deducts money from a member's stored balance, confirmed by the member's SMS code.
 */
public class MsdeductRequest extends BaseRequest
{
	@Expose
	private String memberid;
	@Expose
	private String cardnum;
	@Expose
	private String money;
	@Expose
	private String vericode;
	@Expose
	private String supplierid;
	@Expose
	private String shopid;
	public MsdeductRequest(Context context)
	{
		super(context);
		sp = context.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
		supplierid = sp.getString("prefs_str_supplierid", "");
		shopid = sp.getString("prefs_str_storeid", "");
	}
	public String getMemberid()
	{
		return memberid;
	}
	public void setMemberid(String memberid)
	{
		this.memberid = memberid;
	}
	public String getCardnum()
	{
		return cardnum;
	}
	public void setCardnum(String cardnum)
	{
		this.cardnum = cardnum;
	}
	public String getMoney()
	{
		return money;
	}
	public void setMoney(String money)
	{
		this.money = money;
	}
	public String getVericode()
	{
		return vericode;
	}
	public void setVericode(String vericode)
	{
		this.vericode = vericode;
	}
}
