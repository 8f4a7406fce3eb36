/*
 * Carries the changes to an existing merchant card. Its fields largely match the create request,
 * but it identifies the card by merchantcardid and has no cardtype, settleshopid or operateflag.
 * The constructor seeds supplierid and shopid from wwtPrefs, taking shopid from prefs_str_storeid.
 * Unlike the create request, both ids have setters here. The other nine fields start null and are
 * filled through setters.
 */
package com.quasarel.simple.mantransaction.membership.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseRequest;

public class UpdatemerchantcardinfoRequest extends BaseRequest {

	@Expose
	private String covertype;
	@Expose
	private String logoimgurl;
	@Expose
	private String discount;
	/**
	 * merchantcardid has no default, so it stays null unless setMerchantcardid is called.
	 */
	@Expose
	private String merchantcardid;
	@Expose
	private String datalist;
	@Expose
	private String mobile;
	@Expose
	private String vericode;
	@Expose
	private String type;
	@Expose
	private String name;
	@Expose
	private String supplierid;
	@Expose
	private String shopid;

	public UpdatemerchantcardinfoRequest(Context context) {
		super(context);
		this.sp = context.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
		this.supplierid = this.sp.getString("prefs_str_supplierid", "");
		this.shopid = this.sp.getString("prefs_str_storeid", "");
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
	 * discount is a String, so any numeric meaning or range is left to whoever builds and reads
	 * the request.
	 */
	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getMerchantcardid() {
		return merchantcardid;
	}

	public void setMerchantcardid(String merchantcardid) {
		this.merchantcardid = merchantcardid;
	}

	public String getDatalist() {
		return datalist;
	}

	public void setDatalist(String datalist) {
		this.datalist = datalist;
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

	public void setType(String type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSupplierid() {
		return supplierid;
	}

	public void setSupplierid(String supplierid) {
		this.supplierid = supplierid;
	}

	public String getShopid() {
		return shopid;
	}

	/**
	 * Overwrites the shop id read from preferences. Only this object changes; the stored
	 * preference is untouched.
	 */
	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

}
