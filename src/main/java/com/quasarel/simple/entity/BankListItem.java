package com.quasarel.simple.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

/**
 * 银行或支行列表的一项；area 为分组首字母
 */
public class BankListItem implements Parcelable {

	@Expose
	private String area;
	@Expose
	private String bankcode;
	@Expose
	private String bankname;
	@Expose
	private String subcode;
	@Expose
	private String subname;

	public String getArea() {
		return area;
	}

	public String getBankcode() {
		return bankcode;
	}

	public String getBankname() {
		return bankname;
	}

	public String getSubcode() {
		return subcode;
	}

	public String getSubname() {
		return subname;
	}

	public BankListItem() {
	}

	protected BankListItem(Parcel in) {
		area = in.readString();
		bankcode = in.readString();
		bankname = in.readString();
		subcode = in.readString();
		subname = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(area);
		dest.writeString(bankcode);
		dest.writeString(bankname);
		dest.writeString(subcode);
		dest.writeString(subname);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<BankListItem> CREATOR = new Creator<BankListItem>() {
		@Override
		public BankListItem createFromParcel(Parcel in) {
			return new BankListItem(in);
		}

		@Override
		public BankListItem[] newArray(int size) {
			return new BankListItem[size];
		}
	};
}
