/*
 * Holds a shop settlement detail reply: summary totals, begin and end times, payee fields, a
 * statedesc list and an order list, all filled by Gson as strings or lists. Only getNextpage adds
 * logic, giving "1" when p is missing. Every other getter returns the parsed value as is, null
 * included, so callers check for null themselves.
 */
package com.quasarel.simple.dataservice.response;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.entity.Orderlist;
import com.quasarel.simple.entity.Statedesc;

import java.util.List;

public class GetShopSettlementDetailResponse extends BaseResponse {
	@Expose
	private String total;
	@Expose
	private String ordertotal;
	@Expose
	private String settlementamount;
	@Expose
	private String begintime;
	@Expose
	private String endtime;
	@Expose
	private String failmsg;
	@Expose
	private String p;

	/**
	 * These totals are text; parse them and handle null or non-numeric values in the caller.
	 */
	@Expose
	private String consumeamounttotal;
	@Expose
	private String paidamounttotal;
	@Expose
	private String payfeetotal;
	/**
	 * statedesc and orderlist are returned by reference, so changes made through a getter alter
	 * this response.
	 */
	@Expose
	private List<Statedesc> statedesc;
	@Expose
	private List<Orderlist> orderlist;
	@Expose
	private String payeebank;
	@Expose
	private String payeeaccount;
	/**
	 * TextUtils.isEmpty treats null and "" alike, so both give "1", while "3" gives "3". A blank "
	 * " has length 1 and is returned as is. getP, by contrast, returns the raw field.
	 */
	public String getNextpage() {
		return TextUtils.isEmpty(p) ? "1" : p;
	}
	public List<Statedesc> getStatedesc() {
		return statedesc;
	}

	public void setStatedesc(List<Statedesc> statedesc) {
		this.statedesc = statedesc;
	}

	/**
	 * failmsg is held like any other field; nothing here checks it or ties it to the other values.
	 */
	public String getFailmsg() {
		return failmsg;
	}

	public void setFailmsg(String failmsg) {
		this.failmsg = failmsg;
	}

	public String getSettlementamount() {
		return settlementamount;
	}

	public void setSettlementamount(String settlementamount) {
		this.settlementamount = settlementamount;
	}

	public String getPayeebank() {
		return payeebank;
	}

	public void setPayeebank(String payeebank) {
		this.payeebank = payeebank;
	}

	public String getPayeeaccount() {
		return payeeaccount;
	}

	public void setPayeeaccount(String payeeaccount) {
		this.payeeaccount = payeeaccount;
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

	public String getOrdertotal() {
		return ordertotal;
	}

	public void setOrdertotal(String ordertotal) {
		this.ordertotal = ordertotal;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getConsumeamounttotal() {
		return consumeamounttotal;
	}

	public void setConsumeamounttotal(String consumeamounttotal) {
		this.consumeamounttotal = consumeamounttotal;
	}

	public String getPaidamounttotal() {
		return paidamounttotal;
	}

	public void setPaidamounttotal(String paidamounttotal) {
		this.paidamounttotal = paidamounttotal;
	}

	public String getPayfeetotal() {
		return payfeetotal;
	}

	public void setPayfeetotal(String payfeetotal) {
		this.payfeetotal = payfeetotal;
	}

	/**
	 * Raw accessor for p with no default; use getNextpage for the value with "1" filled in.
	 */
	public String getP() {
		return p;
	}

	public void setP(String p) {
		this.p = p;
	}

	public List<Orderlist> getOrderlist() {
		return orderlist;
	}

	public void setOrderlist(List<Orderlist> orderlist) {
		this.orderlist = orderlist;
	}
}
