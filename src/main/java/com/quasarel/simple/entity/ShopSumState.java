package com.quasarel.simple.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

/**
 * 门店状态汇总的一项（审核状态或上线状态）；statetype 由客户端标明所属分组
 */
public class ShopSumState implements Parcelable {

	@Expose
	private String key;
	@Expose
	private String value;
	@Expose
	private String count;
	@Expose
	private String imgurl;
	private String statetype;

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}

	public String getCount() {
		return count;
	}

	public String getImgurl() {
		return imgurl;
	}

	public String getStatetype() {
		return statetype;
	}

	public void setStatetype(String statetype) {
		this.statetype = statetype;
	}

	public ShopSumState() {
	}

	protected ShopSumState(Parcel in) {
		key = in.readString();
		value = in.readString();
		count = in.readString();
		imgurl = in.readString();
		statetype = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(key);
		dest.writeString(value);
		dest.writeString(count);
		dest.writeString(imgurl);
		dest.writeString(statetype);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<ShopSumState> CREATOR = new Creator<ShopSumState>() {
		@Override
		public ShopSumState createFromParcel(Parcel in) {
			return new ShopSumState(in);
		}

		@Override
		public ShopSumState[] newArray(int size) {
			return new ShopSumState[size];
		}
	};
}
