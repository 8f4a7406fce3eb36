package com.quasarel.simple.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 活动参与门店（value 为门店名称）
 */
public class ShopInfo implements Serializable, Parcelable {

	private static final long serialVersionUID = 1L;

	@Expose
	private String value;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public ShopInfo() {
	}

	protected ShopInfo(Parcel in) {
		value = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(value);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<ShopInfo> CREATOR = new Creator<ShopInfo>() {
		@Override
		public ShopInfo createFromParcel(Parcel in) {
			return new ShopInfo(in);
		}

		@Override
		public ShopInfo[] newArray(int size) {
			return new ShopInfo[size];
		}
	};
}
