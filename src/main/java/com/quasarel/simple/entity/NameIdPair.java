package com.quasarel.simple.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

/**
 * id 与名称一对（门店、操作员等筛选项）；pid 为所属门店 id。可放入 Intent。
 */
public class NameIdPair implements Parcelable {

	@Expose
	private String id;
	@Expose
	private String name;
	@Expose
	private String pid;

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

	public String getPid() {
		return pid;
	}

	public NameIdPair() {
	}

	protected NameIdPair(Parcel in) {
		id = in.readString();
		name = in.readString();
		pid = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(name);
		dest.writeString(pid);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<NameIdPair> CREATOR = new Creator<NameIdPair>() {
		@Override
		public NameIdPair createFromParcel(Parcel in) {
			return new NameIdPair(in);
		}

		@Override
		public NameIdPair[] newArray(int size) {
			return new NameIdPair[size];
		}
	};
}
