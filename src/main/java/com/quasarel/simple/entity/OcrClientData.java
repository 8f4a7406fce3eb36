/*
 * Holds nine strings (idcardname, idcardno, bank_card_number, bank_name, four blicence_ values and
 * errortag), maps them to JSON through @Expose, and lets an instance be passed between Android
 * components as a Parcelable. writeToParcel and the protected Parcel constructor move the nine
 * strings in one fixed order, and CREATOR rebuilds instances through that constructor. The getters
 * return fields exactly as stored, so absent values come back as null.
 */
package com.quasarel.simple.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class OcrClientData implements Parcelable {
	@Expose
	private String idcardname;
	@Expose
	private String idcardno;
	@Expose
	private String bank_card_number;
	@Expose
	private String bank_name;
	@Expose
	private String blicence_companyname;
	@Expose
	private String blicence_username;
	@Expose
	private String blicence_number;
	@Expose
	private String blicence_regnumber;
	@Expose
	private String errortag;

	public String getIdcardname() {
		return idcardname;
	}

	public void setIdcardname(String idcardname) {
		this.idcardname = idcardname;
	}

	public String getIdcardno() {
		return idcardno;
	}

	public void setIdcardno(String idcardno) {
		this.idcardno = idcardno;
	}

	public String getBank_card_number() {
		return bank_card_number;
	}

	public void setBank_card_number(String bank_card_number) {
		this.bank_card_number = bank_card_number;
	}

	public String getBank_name() {
		return bank_name;
	}

	public void setBank_name(String bank_name) {
		this.bank_name = bank_name;
	}

	public String getBlicence_companyname() {
		return blicence_companyname;
	}

	public void setBlicence_companyname(String blicence_companyname) {
		this.blicence_companyname = blicence_companyname;
	}

	public String getBlicence_username() {
		return blicence_username;
	}

	public void setBlicence_username(String blicence_username) {
		this.blicence_username = blicence_username;
	}

	public String getBlicence_number() {
		return blicence_number;
	}

	public void setBlicence_number(String blicence_number) {
		this.blicence_number = blicence_number;
	}

	public String getBlicence_regnumber() {
		return blicence_regnumber;
	}

	public void setBlicence_regnumber(String blicence_regnumber) {
		this.blicence_regnumber = blicence_regnumber;
	}

	public String getErrortag() {
		return errortag;
	}

	public void setErrortag(String errortag) {
		this.errortag = errortag;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Fields are written in declaration order; a Parcel carries no names, so reordering either
	 * this method or the Parcel constructor shifts every later value into the wrong field.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeString(idcardname);
		parcel.writeString(idcardno);
		parcel.writeString(bank_card_number);
		parcel.writeString(bank_name);
		parcel.writeString(blicence_companyname);
		parcel.writeString(blicence_username);
		parcel.writeString(blicence_number);
		parcel.writeString(blicence_regnumber);
		parcel.writeString(errortag);
	}

	/**
	 * Android looks up a public static final field with exactly this name when unparceling;
	 * newArray only allocates an array of the requested size, with every element null.
	 */
	public static final Parcelable.Creator<OcrClientData> CREATOR = new Parcelable.Creator<OcrClientData>(){

		@Override
		public OcrClientData createFromParcel(Parcel mParcel) {
			return new OcrClientData(mParcel);
		}

		@Override
		public OcrClientData[] newArray(int arg0) {
			return new OcrClientData[arg0];
		}
	};

	/**
	 * Gives Gson and callers a way to create an empty instance with all nine fields null.
	 */
	public OcrClientData() {}

	/**
	 * Protected, so outside the package only subclasses can call it directly; CREATOR is the
	 * public route back from a Parcel.
	 */
	protected OcrClientData(Parcel parcel){
		this.idcardname = parcel.readString();
		this.idcardno = parcel.readString();
		this.bank_card_number = parcel.readString();
		this.bank_name = parcel.readString();
		this.blicence_companyname = parcel.readString();
		this.blicence_username = parcel.readString();
		this.blicence_number = parcel.readString();
		this.blicence_regnumber = parcel.readString();
		this.errortag = parcel.readString();
	}

}
