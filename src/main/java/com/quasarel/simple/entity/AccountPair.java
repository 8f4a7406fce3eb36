/*
 * Holds an account id and display name as a Gson-mapped pair that can be sent between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must keep the same field
 * order.
 */
package com.quasarel.simple.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class AccountPair implements Parcelable {
	@Expose
	private String accountid;
	@Expose
	private String accountname;

	public String getAccountid() {
		return accountid;
	}

	public void setAccountid(String accountid) {
		this.accountid = accountid;
	}

	public String getAccountname() {
		return accountname;
	}

	public void setAccountname(String accountname) {
		this.accountname = accountname;
	}

	public AccountPair() {

	}

	// for Parcelable
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// accountid goes first and accountname second, and the Parcel constructor reads them back
		// in that order; swapping either side would swap the two values.
		dest.writeString(accountid);
		dest.writeString(accountname);
	}

	public static final Creator<AccountPair> CREATOR = new Creator<AccountPair>() {
		@Override
		public AccountPair createFromParcel(Parcel in) {
			return new AccountPair(in);
		}

		@Override
		public AccountPair[] newArray(int size) {
			return new AccountPair[size];
		}
	};

	public AccountPair(Parcel in) {
		this.accountid = in.readString();
		this.accountname = in.readString();
	}
}
