/*
 * Holds a parsed recent-orders reply: a list of OrderData rows plus paging and total strings, all
 * filled by Gson from @Expose fields. The getters for the totals and for most order fields turn a
 * missing value into an empty string, and the order fields are also trimmed, so callers can show
 * them without null checks. getDatalist and getNextpage return the raw value, so they give null
 * when the reply left the field out.
 */
package com.quasarel.simple.dataservice.response;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.annotations.Expose;

import java.util.List;

public class GetRecentLyOrderResponse extends BaseResponse {

	@Expose
	private List<OrderData> datalist;
	@Expose
	private String nextpage;
	@Expose
	private String orderamount;
	@Expose
	private String ordercount;

	/**
	 * Returns the stored list itself, not a copy, so changes made through it alter this response.
	 */
	public List<OrderData> getDatalist() {
		return datalist;
	}

	public void setDatalist(List<OrderData> orderSubList) {
		this.datalist = orderSubList;
	}

	public String getNextpage() {
		return nextpage;
	}

	/**
	 * Null becomes "", but the value is not trimmed, so " 12 " stays " 12 ".
	 */
	public String getOrdercount() {
		return ordercount == null ? "" : ordercount;
	}

	public String getOrderamount() {
		return orderamount == null ? "" : orderamount;
	}

	/**
	 * Nothing from this reply is written to preferences; the editor and context are ignored.
	 */
	@Override
	protected void saveData(SharedPreferences.Editor editor, Context context) {

	}

	/**
	 * Row type for datalist. The getIscheck and getIscheckdesc getters return the raw value, null
	 * included, while every other getter here maps null to "" and trims.
	 */
	public class OrderData {
		@Expose
		private String orderid;
		@Expose
		private String consumeamount;
		@Expose
		private String remark;
		@Expose
		private String paystatus;
		@Expose
		private String paystatusdesc;
		@Expose
		private String mobile;
		@Expose
		private String secret;
		@Expose
		private String ischeck;
		@Expose
		private String ischeckdesc;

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

		/**
		 * Example: a null orderid gives "", and " A100 " gives "A100".
		 */
		public String getOrderid() {
			return orderid == null ? "" : orderid.trim();
		}

		public String getSecret() {
			return secret == null ? "" : secret.trim();
		}

		public String getConsumeamount() {
			return consumeamount == null ? "" : consumeamount.trim();
		}

		public String getRemark() {
			return remark == null ? "" : remark.trim();
		}

		public String getPaystatus() {
			return paystatus == null ? "" : paystatus.trim();
		}

		public String getMobile() {
			return mobile == null ? "" : mobile.trim();
		}

		public String getPaystatusdesc() {
			return paystatusdesc == null ? "" : paystatusdesc.trim();
		}
	}

}
