package com.quasarel.simple.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

/**
 * 地址搜索结果：名称、地址与经纬度（lola）
 */
public class ShopschPointItem implements Parcelable {

	@Expose
	private String name;
	@Expose
	private String addr;
	@Expose
	private String lola;

	public String getName() {
		return name;
	}

	public String getAddr() {
		return addr;
	}

	public String getLola() {
		return lola;
	}

	public ShopschPointItem() {
	}

	protected ShopschPointItem(Parcel in) {
		name = in.readString();
		addr = in.readString();
		lola = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(addr);
		dest.writeString(lola);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<ShopschPointItem> CREATOR = new Creator<ShopschPointItem>() {
		@Override
		public ShopschPointItem createFromParcel(Parcel in) {
			return new ShopschPointItem(in);
		}

		@Override
		public ShopschPointItem[] newArray(int size) {
			return new ShopschPointItem[size];
		}
	};
}
