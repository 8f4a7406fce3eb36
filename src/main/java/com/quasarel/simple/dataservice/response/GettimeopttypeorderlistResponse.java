/*
 * Models a paged order-list reply that Gson fills from JSON. business holds a page marker, an
 * update stamp and a list of per-day groups, and each day in turn lists its individual orders as
 * Data records. Amounts, counts and flags all stay strings exactly as received. getNextpage gives
 * callers the page value with a fallback of "1", and saveData copies the reply's update stamp into
 * the preferences editor it is handed.
 */
package com.quasarel.simple.dataservice.response;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;

import java.util.List;

public class GettimeopttypeorderlistResponse extends BaseResponse{
	@Expose private DateBusiness business;
	
	/**
	 * One order inside a day group. Each getter returns the raw field, so a key missing from the
	 * JSON reads as null; getConfirmcode is the one exception.
	 */
	public static class Data{
		@Expose private String orderid;
	    @Expose private String confirmcode;
	    @Expose private String isusedrate;
	    @Expose private String paytype;
	    @Expose private String opttime;
	    @Expose private String orderstatus;
	    @Expose private String orderstatusdesc;
	    @Expose private String ordercastdesc;
	    @Expose private String orderamount;
	    @Expose private String receivedamount;
	    @Expose private String ischeck;
	    @Expose private String ischeckdesc;
		public String getOrderid() {
			return orderid;
		}
		public void setOrderid(String orderid) {
			this.orderid = orderid;
		}
		public String getConfirmcode() {
			// Null is turned into "" here so display code can use the confirm code without a null
			// check. No other getter in this class does this.
			return confirmcode==null?"":confirmcode;
		}
		public void setConfirmcode(String confirmcode) {
			this.confirmcode = confirmcode;
		}
		public String getIsusedrate() {
			return isusedrate;
		}
		public void setIsusedrate(String isusedrate) {
			this.isusedrate = isusedrate;
		}
		public String getPaytype() {
			return paytype;
		}
		public void setPaytype(String paytype) {
			this.paytype = paytype;
		}
		public String getOpttime() {
			return opttime;
		}
		public void setOpttime(String opttime) {
			this.opttime = opttime;
		}
		public String getOrderstatus() {
			return orderstatus;
		}
		public void setOrderstatus(String orderstatus) {
			this.orderstatus = orderstatus;
		}
		public String getOrderstatusdesc() {
			return orderstatusdesc;
		}
		public void setOrderstatusdesc(String orderstatusdesc) {
			this.orderstatusdesc = orderstatusdesc;
		}
		public String getOrdercastdesc() {
			return ordercastdesc;
		}
		public void setOrdercastdesc(String ordercastdesc) {
			this.ordercastdesc = ordercastdesc;
		}
		public String getOrderamount() {
			return orderamount;
		}
		public void setOrderamount(String orderamount) {
			this.orderamount = orderamount;
		}
		public String getReceivedamount() {
			return receivedamount;
		}
		public void setReceivedamount(String receivedamount) {
			this.receivedamount = receivedamount;
		}
		public String getIscheck() {
			return ischeck;
		}
		public void setIscheck(String ischeck) {
			this.ischeck = ischeck;
		}
		public String getIscheckdesc() {
			return ischeckdesc;
		}
		public void setIscheckdesc(String ischeckdesc) {
			this.ischeckdesc = ischeckdesc;
		}
	}
	
	/**
	 * Totals for one day, plus that day's orders in data. The totals are separate strings from the
	 * server and are not recomputed from the list here.
	 */
	public static class TotalDaydata{
		@Expose private String ordercount;
	    @Expose private String orderamount;
	    @Expose private String receivedamount;
	    @Expose private String date;
	    @Expose private String datedesc;
	    @Expose private List<Data> data;
		public String getOrdercount() {
			return ordercount;
		}
		public void setOrdercount(String ordercount) {
			this.ordercount = ordercount;
		}
		public String getOrderamount() {
			return orderamount;
		}
		public void setOrderamount(String orderamount) {
			this.orderamount = orderamount;
		}
		public String getReceivedamount() {
			return receivedamount;
		}
		public void setReceivedamount(String receivedamount) {
			this.receivedamount = receivedamount;
		}
		public String getDate() {
			return date;
		}
		public void setDate(String date) {
			this.date = date;
		}
		public String getDatedesc() {
			return datedesc;
		}
		public void setDatedesc(String datedesc) {
			this.datedesc = datedesc;
		}
		public List<Data> getData() {
			return data;
		}
		public void setData(List<Data> data) {
			this.data = data;
		}
	}
	
	/**
	 * Top-level payload. p feeds getNextpage, updatetimestamp feeds saveData, and totaldaydata
	 * keeps the day groups in the order of the JSON array.
	 */
	public static class DateBusiness {
		@Expose private String p;
		@Expose private String timespan;
		@Expose private String isplay;
		@Expose private String updatetimestamp;
		@Expose private List<TotalDaydata> totaldaydata;
		public String getP() {
			return p;
		}
		public void setP(String p) {
			this.p = p;
		}
		public String getUpdatetimestamp() {
			return updatetimestamp;
		}
		public void setUpdatetimestamp(String updatetimestamp) {
			this.updatetimestamp = updatetimestamp;
		}
		public List<TotalDaydata> getTotaldaydata() {
			return totaldaydata;
		}
		public void setTotaldaydata(List<TotalDaydata> totaldaydata) {
			this.totaldaydata = totaldaydata;
		}
		public String getIsplay() {
			return isplay;
		}
		public void setIsplay(String isplay) {
			this.isplay = isplay;
		}
		public String getTimespan() {
			return timespan;
		}
		public void setTimespan(String timespan) {
			this.timespan = timespan;
		}
	}
	/**
	 * @return the business
	 */
	public DateBusiness getBusiness() {
		return business;
	}

	/**
	 * @param business the business to set
	 */
	public void setBusiness(DateBusiness business) {
		this.business = business;
	}

	/**
	 * Returns p, or "1" when p is null or empty, since TextUtils.isEmpty covers both. For example,
	 * p="" gives "1" and p="3" gives "3". Expects business to be non-null, because it is
	 * dereferenced without a check.
	 */
	public String getNextpage(){
		return TextUtils.isEmpty(business.getP())? "1":business.getP();
	}
	
	/**
	 * Writes the stamp only when business exists and the stamp is non-empty, so a reply without
	 * one keeps the previously stored value. The editor is neither committed nor applied in this
	 * method.
	 */
	@Override
	protected void saveData(SharedPreferences.Editor editor, Context context) {
		if(business != null && !TextUtils.isEmpty(business.getUpdatetimestamp())){
			editor.putString("prefs_str_order_list_stamp", business.getUpdatetimestamp());
		}
	}
}
