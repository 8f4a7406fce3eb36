/*
 * Describes a withdrawal account with shop, location, bank, branch and payee details. Gson maps it
 * to JSON through @Expose, and it can be passed between Android components as a Parcelable.
 * Objects come from Gson, from the no-argument constructor plus setters, or from a nine-argument
 * constructor that fills only the location, bank and account fields. writeToParcel and the Parcel
 * constructor move all fourteen strings in one fixed order. Since Parcel data has no field names,
 * both must change together whenever a field is added.
 */
package com.quasarel.simple.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class WithdrawAccountInfo implements Parcelable{

	@Expose
	private String accountid;
	@Expose
	private String shopname;
	@Expose
	private String shopid;
	@Expose
	private String province;
	@Expose
	private String city;
	@Expose
	private String openingbankname;
	@Expose
	private String bankcode;
	@Expose
	private String subopeningbank;
	@Expose
	private String subcode;
	@Expose
	private String account;
	@Expose
	private String accountname;
	@Expose
	private String payeetype;
	/**
	 * realaccount and cityid are filled only by Gson, setters or a parcel, never by the
	 * nine-argument constructor.
	 */
	@Expose
	private String realaccount;
	@Expose
	private String cityid;

	/**
	 * This constructor has to be declared explicitly because the other constructors remove the
	 * implicit no-argument one.
	 */
	public WithdrawAccountInfo() {
		super();
	}

	/**
	 * Leaves accountid, shopname, shopid, realaccount and cityid null. The parameters take
	 * payeetype before accountname, the reverse of the field declarations, so callers must pass
	 * arguments in this signature's order.
	 */
	public WithdrawAccountInfo(String province, String city,
			String openingbankname, String bankcode, String subopeningbank,
			String subcode, String account, String payeetype, String accountname) {
		super();

		this.province = province;
		this.city = city;
		this.openingbankname = openingbankname;

		this.bankcode = bankcode;
		this.subopeningbank = subopeningbank;
		this.subcode = subcode;

		this.account = account;
		this.accountname = accountname;
		this.payeetype = payeetype;
	}

	public String getCityid() {
		return cityid;
	}

	public void setCityid(String cityid) {
		this.cityid = cityid;
	}

	public String getAccountid() {
		return accountid;
	}

	public void setAccountid(String accountid) {
		this.accountid = accountid;
	}

	public String getShopname() {
		return shopname;
	}

	public void setShopname(String shopname) {
		this.shopname = shopname;
	}

	public String getShopid() {
		return shopid;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getOpeningbankname() {
		return openingbankname;
	}

	public void setOpeningbankname(String openingbankname) {
		this.openingbankname = openingbankname;
	}

	public String getBankcode() {
		return bankcode;
	}

	public void setBankcode(String bankcode) {
		this.bankcode = bankcode;
	}

	public String getSubopeningbank() {
		return subopeningbank;
	}

	public void setSubopeningbank(String subopeningbank) {
		this.subopeningbank = subopeningbank;
	}

	public String getSubcode() {
		return subcode;
	}

	public void setSubcode(String subcode) {
		this.subcode = subcode;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getAccountname() {
		return accountname;
	}

	public void setAccountname(String accountname) {
		this.accountname = accountname;
	}

	public String getPayeetype() {
		return payeetype;
	}

	public void setPayeetype(String payeetype) {
		this.payeetype = payeetype;
	}

	public String getRealaccount() {
		return realaccount;
	}

	public void setRealaccount(String realaccount) {
		this.realaccount = realaccount;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * This order is the contract that the Parcel constructor reads back. Parcel.writeString
	 * accepts null, so unset fields round-trip as null.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// 写入需要序列化的数据
		dest.writeString(accountid);
		dest.writeString(shopname);
		dest.writeString(shopid);
		dest.writeString(province);
		dest.writeString(city);
		dest.writeString(openingbankname);
		dest.writeString(bankcode);
		dest.writeString(subopeningbank);
		dest.writeString(subcode);
		dest.writeString(account);
		dest.writeString(accountname);
		dest.writeString(payeetype);
		dest.writeString(realaccount);
		dest.writeString(cityid);
	}
	
	/**
	 * Android looks up this static field by its name when unparcelling. createFromParcel hands the
	 * source to the Parcel constructor.
	 */
	public final static Creator<WithdrawAccountInfo> CREATOR = new Creator<WithdrawAccountInfo>() {
		public WithdrawAccountInfo createFromParcel(Parcel source) {
			// 创建WithdrawAccountInfo对象
			return new WithdrawAccountInfo(source);
		}

		public WithdrawAccountInfo[] newArray(int size) {
			return new WithdrawAccountInfo[size];
		}

	};

	/**
	 * 从Parcel中还原出WithdrawAccountInfo
	 */
	public WithdrawAccountInfo(Parcel source) {
		// Each read takes the next string in the order written by writeToParcel. Reading fewer
		// strings, or reading them out of order, would shift values into the wrong fields.
		accountid = source.readString();
		shopname = source.readString();
		shopid = source.readString();
		province = source.readString();
		city = source.readString();
		openingbankname = source.readString();
		bankcode = source.readString();
		subopeningbank = source.readString();
		subcode = source.readString();
		account = source.readString();
		accountname = source.readString();
		payeetype = source.readString();
		realaccount = source.readString();
		cityid = source.readString();
	}
	
}
