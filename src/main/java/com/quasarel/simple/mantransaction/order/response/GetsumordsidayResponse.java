/*
 * Gson-mapped response for the single-day order list that SingleDayOrderListPresenter reads. Its
 * business part holds the paging value p and a list of ItemData rows. The presenter reads ret from
 * the base response, then business.getP() and getData() directly, and hands each row to its
 * adapter, using orderid to open an order's detail. Every value arrives as a string.
 */
package com.quasarel.simple.mantransaction.order.response;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.response.BaseResponse;

import java.util.List;

/**
 * @Description 销售台账同日订单列表的Response
 */
public class GetsumordsidayResponse extends BaseResponse{
	/**
	 * Must be present whenever ret is "0", because both getNextpage and the presenter dereference
	 * it without a null check.
	 */
	@Expose
	private DateBusiness business;

	public DateBusiness getBusiness() {
		return business;
	}

	public void setBusiness(DateBusiness business) {
		this.business = business;
	}
	
	/**
	 * Maps a null or empty p to "1"; the presenter does not call this and instead treats null,
	 * empty or any value up to 1 as the last page.
	 */
	public String getNextpage(){
		return TextUtils.isEmpty(business.getP())?"1":business.getP();
	}
	
	/**
	 * p is the next page number when greater than 1; data may be null or empty, which the
	 * presenter shows as the empty view.
	 */
	public static class DateBusiness{
		@Expose
		private String p;
		@Expose
		private List<ItemData> data;
		
		public String getP() {
			return p;
		}
		public void setP(String p) {
			this.p = p;
		}
		public List<ItemData> getData() {
			return data;
		}
		public void setData(List<ItemData> data) {
			this.data = data;
		}
	}
	/**
	 * One order row. Every field, including amounts and status codes, is a raw string; orderid may
	 * be null, which getOrderIdBasePosition turns into an empty string.
	 */
	public static class ItemData{
		@Expose
		private String orderid;
		@Expose
		private String ischeck;
		@Expose
		private String ischeckdesc;
		@Expose
		private String isusedrate;
		@Expose
		private String confirmcode;
		@Expose
		private String opttime;
		@Expose
		private String orderamount;
		@Expose
		private String orderstatus;
		@Expose
		private String orderstatusdesc;
		@Expose
		private String paytype;
		@Expose
		private String receivedamount;
		@Expose
		private String discountamount;
		@Expose
		private String prepaidamount;
		
		public String getOrderid() {
			return orderid;
		}
		public void setOrderid(String orderid) {
			this.orderid = orderid;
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
		public String getIsusedrate() {
			return isusedrate;
		}
		public void setIsusedrate(String isusedrate) {
			this.isusedrate = isusedrate;
		}
		public String getConfirmcode() {
			return confirmcode;
		}
		public void setConfirmcode(String confirmcode) {
			this.confirmcode = confirmcode;
		}
		public String getOpttime() {
			return opttime;
		}
		public void setOpttime(String opttime) {
			this.opttime = opttime;
		}
		public String getOrderamount() {
			return orderamount;
		}
		public void setOrderamount(String orderamount) {
			this.orderamount = orderamount;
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
		public String getPaytype() {
			return paytype;
		}
		public void setPaytype(String paytype) {
			this.paytype = paytype;
		}
		public String getReceivedamount() {
			return receivedamount;
		}
		public void setReceivedamount(String receivedamount) {
			this.receivedamount = receivedamount;
		}
		public String getDiscountamount() {
			return discountamount;
		}
		public void setDiscountamount(String discountamount) {
			this.discountamount = discountamount;
		}
		public String getPrepaidamount() {
			return prepaidamount;
		}
		public void setPrepaidamount(String prepaidamount) {
			this.prepaidamount = prepaidamount;
		}
	}
}
