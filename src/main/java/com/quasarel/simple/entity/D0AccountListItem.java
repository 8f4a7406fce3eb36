/*
 * Describes one account entry by name, merchant number, payee bank, payee account and shop names,
 * mapped by Gson and sent between components as a Parcelable. The parcel order differs from the
 * declaration order. It runs shopnames, payeebank, payeeaccount, accountname, merchantno, and the
 * Parcel constructor reads in that same order.
 */
package com.quasarel.simple.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class D0AccountListItem implements Parcelable {
	@Expose
	private String accountname;
	@Expose
	private String merchantno;// 用于选择D0

	public String getAccountname() {
		return accountname;
	}

	public void setAccountname(String accountname) {
		this.accountname = accountname;
	}

	public String getMerchantno() {
		return merchantno;
	}

	public void setMerchantno(String merchantno) {
		this.merchantno = merchantno;
	}

	// 选择时无此参数
	@Expose
	private String payeebank;
	@Expose
	private String payeeaccount;

	public String getPayeebank() {
		return payeebank;
	}

	public void setPayeebank(String payeebank) {
		this.payeebank = payeebank;
	}

	public String getPayeeaccount() {
		return payeeaccount;
	}

	public void setPayeeaccount(String payeeaccount) {
		this.payeeaccount = payeeaccount;
	}

	@Expose
	private String shopnames;

	public String getShopnames() {
		return shopnames;
	}

	public void setShopnames(String shopnames) {
		this.shopnames = shopnames;
	}

	public D0AccountListItem() {

	}

	// for Parcelable
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		// shopnames is written first even though it is declared last. Any new field must go in at
		// the same position here and in the Parcel constructor.
		dest.writeString(shopnames);
		dest.writeString(payeebank);
		dest.writeString(payeeaccount);
		dest.writeString(accountname);
		dest.writeString(merchantno);
	}

	public static final Creator<D0AccountListItem> CREATOR = new Creator<D0AccountListItem>() {
		@Override
		public D0AccountListItem createFromParcel(Parcel in) {
			return new D0AccountListItem(in);
		}

		@Override
		public D0AccountListItem[] newArray(int size) {
			return new D0AccountListItem[size];
		}
	};

	public D0AccountListItem(Parcel in) {
		// Follows writeToParcel's order. Reading accountname first would instead return the
		// shopnames value.
		this.shopnames = in.readString();

		this.payeebank = in.readString();
		this.payeeaccount = in.readString();
		this.accountname = in.readString();
		this.merchantno = in.readString();
	}
}
