/*
 * Holds the fields sent to create a merchant card. There are thirteen String fields, each tagged
 * with Gson's @Expose, so a Gson instance that skips unannotated fields writes exactly these. The
 * constructor fills supplierid and shopid from the private wwtPrefs preferences. Every other field
 * starts null until the caller sets it. supplierid and shopid have no getters or setters here, so
 * they keep the values read at construction even if the preferences change later.
 */
package com.quasarel.simple.mantransaction.membership.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseRequest;

public class CreatemerchantcardinfoRequest extends BaseRequest {

	@Expose
	private String cardtype;
	@Expose
	private String settleshopid;
	@Expose
	private String covertype;
	@Expose
	private String logoimgurl;
	@Expose
	private String discount;
	@Expose
	private String datalist;
	@Expose
	private String operateflag;
	@Expose
	private String mobile;
	@Expose
	private String vericode;
	@Expose
	private String type;
	@Expose
	private String supplierid;
	@Expose
	private String name;
	@Expose
	private String shopid;

	public CreatemerchantcardinfoRequest(Context context) {
		super(context);
		// sp is not declared in this class, so it is the field inherited from BaseRequest. It is
		// assigned only after super(context) returns, so the two reads below use the wwtPrefs
		// file.
		this.sp = context.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
		this.supplierid = this.sp.getString("prefs_str_supplierid", "");
		// The field is called shopid but is read from the prefs_str_storeid key. A missing key
		// gives "" rather than null.
		this.shopid = this.sp.getString("prefs_str_storeid", "");
	}

	public String getSettleshopid() {
		return settleshopid;
	}

	public void setSettleshopid(String settleshopid) {
		this.settleshopid = settleshopid;
	}

	public String getCardtype() {
		return cardtype;
	}

	public void setCardtype(String cardtype) {
		this.cardtype = cardtype;
	}

	public String getCovertype() {
		return covertype;
	}

	public void setCovertype(String covertype) {
		this.covertype = covertype;
	}

	public String getLogoimgurl() {
		return logoimgurl;
	}

	public void setLogoimgurl(String logoimgurl) {
		this.logoimgurl = logoimgurl;
	}

	public String getDiscount() {
		return discount;
	}

	/**
	 * discount is kept as text, so nothing here checks its number format or range, and the
	 * caller's string is sent unchanged.
	 */
	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getDatalist() {
		return datalist;
	}

	public void setDatalist(String datalist) {
		this.datalist = datalist;
	}

	public String getOperateflag() {
		return operateflag;
	}

	public void setOperateflag(String operateflag) {
		this.operateflag = operateflag;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getVericode() {
		return vericode;
	}

	public void setVericode(String vericode) {
		this.vericode = vericode;
	}

	public String getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setType(String type) {
		this.type = type;
	}

}
