/*
 * Request body for fetching one member's details. Only @Expose fields are sent, and supplierid and
 * shopid are taken from the wwtPrefs preferences when the request is built.
 */
package com.quasarel.simple.mantransaction.ms2.detail.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseRequest;

public class MsmemberinfoRequest extends BaseRequest{
	@Expose
	private String memberid;//	会员ID
	@Expose
	private String mshopid;//	查询商铺编号
	@Expose
	private String shopid;//	商铺编号
	@Expose
	private String supplierid;//	供应商编号
    public MsmemberinfoRequest(Context mContext) {
        super(mContext);
		// shopid comes from the store-id key; a missing key yields an empty string, so the request
		// is still built.
		sp = mContext.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
		supplierid = sp.getString("prefs_str_supplierid", "");
		shopid = sp.getString("prefs_str_storeid", "");
    }
	public String getMemberid() {
		return memberid;
	}
	public void setMemberid(String memberid) {
		this.memberid = memberid;
	}
	public String getMshopid() {
		return mshopid;
	}
	public void setMshopid(String mshopid) {
		this.mshopid = mshopid;
	}
}
