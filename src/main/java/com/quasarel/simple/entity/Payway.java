package com.quasarel.simple.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

/**
 * 支付（结算）方式选项
 */
public class Payway implements Parcelable {

	@Expose
	private String key;
	@Expose
	private String value;

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}

	public Payway() {
	}

	protected Payway(Parcel in) {
		key = in.readString();
		value = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(key);
		dest.writeString(value);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<Payway> CREATOR = new Creator<Payway>() {
		@Override
		public Payway createFromParcel(Parcel in) {
			return new Payway(in);
		}

		@Override
		public Payway[] newArray(int size) {
			return new Payway[size];
		}
	};
}
