/*
 * Holds one login account as username, password, type and shop name, filled by Gson through
 * exposed fields or built with chaining setters, and passed between Android components as a
 * Parcelable. isSameAccount matches on username and type only, and isEmpty reports the account
 * empty when any of username, password or type is blank.
 */
package com.quasarel.simple.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;

/**
 * 账号
 * 
 */
public class AccountInfo implements Parcelable {

	@Expose
	private String username;
	@Expose
	private String password;
	@Expose
	private String type;
	@Expose
	private String shopname;

	public AccountInfo() {
	}

	public String getUsername() {
		return username;
	}

	/**
	 * Each setter returns this, so calls can be chained, as in new
	 * AccountInfo().setUsername(u).setType(t).
	 */
	public AccountInfo setUsername(String username) {
		this.username = username;
		return this;
	}

	public String getPassword() {
		return password;
	}

	public AccountInfo setPassword(String password) {
		this.password = password;
		return this;
	}

	public String getType() {
		return type;
	}

	public AccountInfo setType(String type) {
		this.type = type;
		return this;
	}

	public String getShopname() {
		return shopname;
	}

	public AccountInfo setShopname(String shopname) {
		this.shopname = shopname;
		return this;
	}

	/**
	 * 判断是否是同一个账号
	 * 
	 * @return 相同为 true
	 */
	public boolean isSameAccount(String username, String type) {
		// A null stored field never matches: with a null username the result is false even when
		// the argument is also null. Password and shopname play no part.
		boolean sameUser = this.getUsername() != null
				&& this.getUsername().equals(username);
		boolean sameType = this.getType() != null
				&& this.getType().equals(type);
		return sameUser && sameType;
	}

	public boolean isEmpty() {
		// shopname is not checked, so an account with an empty shopname but the other three set
		// counts as not empty.
		return TextUtils.isEmpty(getUsername())
				|| TextUtils.isEmpty(getPassword())
				|| TextUtils.isEmpty(getType());
	}

	// for Parcelable
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(username);
		dest.writeString(password);
		dest.writeString(type);
		dest.writeString(shopname);
	}

	public static final Creator<AccountInfo> CREATOR = new Creator<AccountInfo>() {
		@Override
		public AccountInfo createFromParcel(Parcel in) {
			return new AccountInfo(in);
		}

		@Override
		public AccountInfo[] newArray(int size) {
			return new AccountInfo[size];
		}
	};

	public AccountInfo(Parcel in) {
		this.username = in.readString();
		this.password = in.readString();
		this.type = in.readString();
		this.shopname = in.readString();
	}

}
