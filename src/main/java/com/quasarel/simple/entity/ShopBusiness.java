package com.quasarel.simple.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

/**
 * 可选门店：门店 id 与名称、门店列表的分组首字母 area；分店列表用 sname 与分组首字母 sarea。
 * isCheck 为列表中的选中状态，随 Parcel 一起传递。
 */
public class ShopBusiness implements Parcelable {

	@Expose
	private String shopid;
	@Expose
	private String shopname;
	@Expose
	private String area;
	@Expose
	private String sname;
	@Expose
	private String sarea;

	public boolean isCheck;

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

	public String getArea() {
		return area;
	}

	public String getSname() {
		return sname;
	}

	public String getSarea() {
		return sarea;
	}

	public boolean isCheck() {
		return isCheck;
	}

	public void setCheck(boolean check) {
		isCheck = check;
	}

	public ShopBusiness() {
	}

	protected ShopBusiness(Parcel in) {
		shopid = in.readString();
		shopname = in.readString();
		area = in.readString();
		sname = in.readString();
		sarea = in.readString();
		isCheck = in.readByte() != 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(shopid);
		dest.writeString(shopname);
		dest.writeString(area);
		dest.writeString(sname);
		dest.writeString(sarea);
		dest.writeByte((byte) (isCheck ? 1 : 0));
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<ShopBusiness> CREATOR = new Creator<ShopBusiness>() {
		@Override
		public ShopBusiness createFromParcel(Parcel in) {
			return new ShopBusiness(in);
		}

		@Override
		public ShopBusiness[] newArray(int size) {
			return new ShopBusiness[size];
		}
	};
}
