/*
 * Carries three strings (papertype, paperno, paperimage), maps them to JSON through @Expose, and
 * lets an instance be passed between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor must handle the fields in the same order.
 */
package com.quasarel.simple.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class IndustryLiceInfo implements Parcelable {
	@Expose
	private String papertype;
	@Expose
	private String paperno;
	@Expose
	private String paperimage;

	public String getPapertype() {
		return papertype;
	}

	public void setPapertype(String papertype) {
		this.papertype = papertype;
	}

	public String getPaperno() {
		return paperno;
	}

	public void setPaperno(String paperno) {
		this.paperno = paperno;
	}

	public String getPaperimage() {
		return paperimage;
	}

	public void setPaperimage(String paperimage) {
		this.paperimage = paperimage;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		// A Parcel holds no field names, so this write order must match the read order in the
		// Parcel constructor exactly; adding a field means adding it at the same position in both
		// places.
		parcel.writeString(papertype);
		parcel.writeString(paperno);
		parcel.writeString(paperimage);
	}

	public static final Creator<IndustryLiceInfo> CREATOR = new Creator<IndustryLiceInfo>() {
		@Override
		public IndustryLiceInfo createFromParcel(Parcel source) {
			return new IndustryLiceInfo(source);
		}

		@Override
		public IndustryLiceInfo[] newArray(int size) {
			return new IndustryLiceInfo[size];
		}
	};


	/**
	 * Creates an instance with all three fields null, to be filled through the setters or by Gson.
	 */
	public IndustryLiceInfo() {}

	public IndustryLiceInfo(Parcel parcel) {
		this.papertype = parcel.readString();
		this.paperno = parcel.readString();
		this.paperimage = parcel.readString();
	}

}
