/*
 * Models one record with an id, title, time span, shop list and many money and validity settings,
 * all stored as strings that Gson maps through exposed fields. The class implements Serializable
 * with a fixed serialVersionUID, and many of its field names also appear in DjqInfo.
 */
package com.quasarel.simple.entity;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

/**
 * 数据实体
 * 
 */
public class Business implements Serializable {

	/**
	 * Stays at 1 so that serialized copies remain readable while the field set is compatible.
	 * Changing it makes instances serialized earlier fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	@Expose
	private String id;
	@Expose
	private String title;
	@Expose
	private String starttime;
	@Expose
	private String endtime;
	/**
	 * This is com.quasarel.simple.entity.ShopInfo from this package, not the nested
	 * DjqInfo.ShopInfo. Java serialization of this object also serializes every element of the
	 * list, so the element type must be Serializable for writeObject to succeed.
	 */
	@Expose
	private List<ShopInfo> shopinfo;
	/**
	 * Amounts and counts such as facevalue, num, dolemoney and usemoney are kept as strings
	 * exactly as received. Callers must parse them before doing arithmetic and must handle blank
	 * or non-numeric text themselves.
	 */
	@Expose
	private String facevalue;
	@Expose
	private String num;
	/**
	 * isdolemore and isusemore are string flags, not booleans, and this class does not check their
	 * values.
	 */
	@Expose
	private String isdolemore;
	@Expose
	private String dolemoney;
	@Expose
	private String isusemore;
	@Expose
	private String usemoney;
	/**
	 * The force and expires fields hold validity settings as raw strings. No relation between
	 * them, such as a start falling before an end, is enforced here.
	 */
	@Expose
	private String forcevaliditytype;
	@Expose
	private String forcestarttime;
	@Expose
	private String forcestarttype;
	@Expose
	private String expiresvaliditytype;
	@Expose
	private String expiresendtime;
	@Expose
	private String expiresendday;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public List<ShopInfo> getShopinfo() {
		return shopinfo;
	}

	public void setShopinfo(List<ShopInfo> shopinfo) {
		this.shopinfo = shopinfo;
	}

	public String getFacevalue() {
		return facevalue;
	}

	public void setFacevalue(String facevalue) {
		this.facevalue = facevalue;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getIsdolemore() {
		return isdolemore;
	}

	public void setIsdolemore(String isdolemore) {
		this.isdolemore = isdolemore;
	}

	public String getDolemoney() {
		return dolemoney;
	}

	public void setDolemoney(String dolemoney) {
		this.dolemoney = dolemoney;
	}

	public String getIsusemore() {
		return isusemore;
	}

	public void setIsusemore(String isusemore) {
		this.isusemore = isusemore;
	}

	public String getUsemoney() {
		return usemoney;
	}

	public void setUsemoney(String usemoney) {
		this.usemoney = usemoney;
	}

	public String getForcevaliditytype() {
		return forcevaliditytype;
	}

	public void setForcevaliditytype(String forcevaliditytype) {
		this.forcevaliditytype = forcevaliditytype;
	}

	public String getForcestarttime() {
		return forcestarttime;
	}

	public void setForcestarttime(String forcestarttime) {
		this.forcestarttime = forcestarttime;
	}

	public String getForcestarttype() {
		return forcestarttype;
	}

	public void setForcestarttype(String forcestarttype) {
		this.forcestarttype = forcestarttype;
	}

	public String getExpiresvaliditytype() {
		return expiresvaliditytype;
	}

	public void setExpiresvaliditytype(String expiresvaliditytype) {
		this.expiresvaliditytype = expiresvaliditytype;
	}

	public String getExpiresendtime() {
		return expiresendtime;
	}

	public void setExpiresendtime(String expiresendtime) {
		this.expiresendtime = expiresendtime;
	}

	public String getExpiresendday() {
		return expiresendday;
	}

	public void setExpiresendday(String expiresendday) {
		this.expiresendday = expiresendday;
	}

}
