/*
 * Gson-mapped response for an order summary spanning several days. DateBusiness carries the
 * totals, a tip text, the paging value p and a list of TotalDaydata, one entry per day with its
 * own amounts, date description and begin and end times. Only fields marked @Expose are mapped
 * when Gson is built to require the annotation. The outer getters read through business and turn
 * null or empty strings into "" (or "1" for the page), so business must be non-null before they
 * are called.
 */
package com.quasarel.simple.mantransaction.order.response;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.response.BaseResponse;

import java.util.List;

public class GetsumordlistResponse extends BaseResponse{
	
	@Expose
	private DateBusiness business;

	public DateBusiness getBusiness() {
		return business;
	}

	public void setBusiness(DateBusiness business) {
		this.business = business;
	}
	
	/**
	 * Defaults to "1" when p is null or empty: p "" gives "1" and p "4" gives "4"; a null business
	 * throws NullPointerException.
	 */
	public String getNextpage(){
		return TextUtils.isEmpty(business.getP())?"1":business.getP();
	}
	
	/**
	 * Each of these summary getters returns "" rather than null, so callers never receive null
	 * from them.
	 */
	public String getTip(){
		return TextUtils.isEmpty(business.getTip())?"":business.getTip();
	}
	
	public String getOrdercount(){
		return TextUtils.isEmpty(business.getOrdercount())?"":business.getOrdercount();
	}
	
	public String getOrderamount(){
		return TextUtils.isEmpty(business.getOrderamount())?"":business.getOrderamount();
	}
	
	public String getReceivedamount(){
		return TextUtils.isEmpty(business.getReceivedamount())?"":business.getReceivedamount();
	}
	
	/**
	 * Counts and amounts are kept as the strings that were sent; nothing here parses or checks
	 * them.
	 */
	public static class DateBusiness{
		@Expose
		private String tip;
		@Expose
		private String p;
		@Expose
		private String ordercount;
		@Expose
		private String orderamount;
		@Expose
		private String receivedamount;
		@Expose
		private List<TotalDaydata> totaldaydata;
		
		public String getTip() {
			return tip;
		}
		public void setTip(String tip) {
			this.tip = tip;
		}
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
		public String getP() {
			return p;
		}
		public void setP(String p) {
			this.p = p;
		}
		public List<TotalDaydata> getTotaldaydata() {
			return totaldaydata;
		}
		public void setTotaldaydata(List<TotalDaydata> totaldaydata) {
			this.totaldaydata = totaldaydata;
		}
		
	}
	
	/**
	 * One entry in totaldaydata; begintime and endtime are this entry's own values, held next to
	 * its per-day totals.
	 */
	public static class TotalDaydata{
		@Expose
		private String ordercount;
		@Expose
		private String orderamount;
		@Expose
		private String receivedamount;
		@Expose
		private String date;
		@Expose
		private String datedesc;
		@Expose
		private String begintime;
		@Expose
		private String endtime;
		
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
		public String getBegintime() {
			return begintime;
		}
		public void setBegintime(String begintime) {
			this.begintime = begintime;
		}
		public String getEndtime() {
			return endtime;
		}
		public void setEndtime(String endtime) {
			this.endtime = endtime;
		}
		
	}

	
}
