/*
 * Carries one authorization list entry with eight string fields, mapped from JSON by Gson and
 * passed between components as a Parcelable. writeToParcel and the Parcel constructor both walk
 * the fields in declaration order, from shopid through state. That order is the only link between
 * the two, since a Parcel carries no field names.
 */
package com.quasarel.simple.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class AuthListItem implements Parcelable {

	@Expose
	private String shopid;
	@Expose
	private String shopname;
	@Expose
	private String whether;
	@Expose
	private String issel;
	@Expose
	private String seldesc;
	@Expose
	private String id;
	@Expose
	private String name;
	@Expose
	private String state;

	/**
	 * Lets Gson and callers build an empty item; every field starts as null.
	 */
	public AuthListItem() {
		super();
	}

	public String getShopid() {
		return shopid;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public String getShopname() {
		return shopname;
	}

	public void setShopname(String shopname) {
		this.shopname = shopname;
	}

	public String getWhether() {
		return whether;
	}

	public void setWhether(String whether) {
		this.whether = whether;
	}

	public String getIssel() {
		return issel;
	}

	public void setIssel(String issel) {
		this.issel = issel;
	}

	public String getSeldesc() {
		return seldesc;
	}

	public void setSeldesc(String seldesc) {
		this.seldesc = seldesc;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	// for Parcelable
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A new field must be added at the same position here and in the Parcel constructor. A
		// mismatch on one side shifts every later value into the wrong field.
		dest.writeString(shopid);
		dest.writeString(shopname);
		dest.writeString(whether);
		dest.writeString(issel);
		dest.writeString(seldesc);
		dest.writeString(id);
		dest.writeString(name);
		dest.writeString(state);
	}

	public static final Creator<AuthListItem> CREATOR = new Creator<AuthListItem>() {
		@Override
		public AuthListItem createFromParcel(Parcel in) {
			return new AuthListItem(in);
		}

		@Override
		public AuthListItem[] newArray(int size) {
			return new AuthListItem[size];
		}
	};

	/**
	 * Reads the eight strings in the order writeToParcel wrote them; a null string written there
	 * comes back as null.
	 */
	public AuthListItem(Parcel in) {
		this.shopid = in.readString();
		this.shopname = in.readString();
		this.whether = in.readString();
		this.issel = in.readString();
		this.seldesc = in.readString();
		this.id = in.readString();
		this.name = in.readString();
		this.state = in.readString();
	}
}
