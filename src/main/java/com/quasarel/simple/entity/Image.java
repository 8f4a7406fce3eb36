package com.quasarel.simple.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

/**
 * 已上传的图片：大图与缩略图地址
 */
public class Image implements Parcelable {

	@Expose
	private String bimg;
	@Expose
	private String simg;

	public String getBimg() {
		return bimg;
	}

	public String getSimg() {
		return simg;
	}

	public Image() {
	}

	protected Image(Parcel in) {
		bimg = in.readString();
		simg = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(bimg);
		dest.writeString(simg);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<Image> CREATOR = new Creator<Image>() {
		@Override
		public Image createFromParcel(Parcel in) {
			return new Image(in);
		}

		@Override
		public Image[] newArray(int size) {
			return new Image[size];
		}
	};
}
