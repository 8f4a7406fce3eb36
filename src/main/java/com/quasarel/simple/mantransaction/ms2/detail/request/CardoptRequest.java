/*
 * Request body for an operation on a member's card. Gson serializes only the @Expose fields. The
 * constructor fills shopid and supplierid from the wwtPrefs preferences, and callers set memberid,
 * mshopid, cardnum and opt.
 */
package com.quasarel.simple.mantransaction.ms2.detail.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseRequest;

public class CardoptRequest  extends BaseRequest{
	@Expose
	private String memberid;//会员ID
	@Expose
	private String mshopid;//商铺编号
	@Expose
	private String cardnum;//会员卡号
	@Expose
	private String opt;
	@Expose
	private String shopid;//	商铺编号
	@Expose
	private String supplierid;//	供应商编号
    public CardoptRequest(Context mContext) {
        super(mContext);
		// sp is inherited from BaseRequest. shopid is read from the store-id key, and a missing
		// key gives an empty string instead of null.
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
	public String getCardnum() {
		return cardnum;
	}
	public void setCardnum(String cardnum) {
		this.cardnum = cardnum;
	}
	public String getOpt() {
		return opt;
	}
	public void setOpt(String opt) {
		this.opt = opt;
	}
}
