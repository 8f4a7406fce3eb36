/*
 * Models a settlement filter reply as a tree. One Business holds a list of SettlementSection
 * entries, each section holds three lists of SettlementItem, and each item holds a list of
 * SettlementDetail rows. Gson fills the tree from @Expose fields, and the setters let code build
 * or replace any part of it. Only some SettlementDetail getters turn null into an empty string;
 * every other getter returns the field as parsed, so callers must check both lists and strings for
 * null.
 */
package com.quasarel.simple.dataservice.response;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Top of the tree; business is null when the reply had no such object, so getBusiness().getData()
 * needs a null check first.
 */
public class GetSettlementFilterResultResponse extends BaseResponse {
	@Expose
	private Business business;

	public Business getBusiness() {
		return business;
	}

	public void setBusiness(Business business) {
		this.business = business;
	}

	/**
	 * Static nested, so it can be created without an enclosing response. The value p is kept as a
	 * raw string beside the section list and is not checked or defaulted.
	 */
	public static class Business {
		@Expose
		private List<SettlementSection> data;
		@Expose
		private String p;

		public String getP() {
			return p;
		}

		public void setP(String p) {
			this.p = p;
		}

		/**
		 * Returns the parsed list by reference; it is null when the reply had no data array.
		 */
		public List<SettlementSection> getData() {
			return data;
		}

		public void setData(List<SettlementSection> data) {
			this.data = data;
		}
	}

	/**
	 * One group of results, each with its own date and time strings. Its three item lists are
	 * independent, and any of them may be null or empty, so code that walks a section must check
	 * each list on its own.
	 */
	public static class SettlementSection {
		@Expose
		private String date;
		@Expose
		private String time;
		/**
		 * accountdata, accountarray and carddata all use SettlementItem, so the same accessors
		 * read rows from any of the three lists.
		 */
		@Expose
		private List<SettlementItem> accountdata;
		@Expose
		private List<SettlementItem> accountarray;
		@Expose
		private List<SettlementItem> carddata;

		public String getDate() {
			return date;
		}

		public void setDate(String date) {
			this.date = date;
		}

		public String getTime() {
			return time;
		}

		public void setTime(String time) {
			this.time = time;
		}

		/**
		 * List getters return the parsed list itself; adding to it or clearing it changes this
		 * section.
		 */
		public List<SettlementItem> getAccountarray() {
			return accountarray;
		}

		public void setAccountarray(List<SettlementItem> accountarray) {
			this.accountarray = accountarray;
		}

		public List<SettlementItem> getCarddata() {
			return carddata;
		}

		public void setCarddata(List<SettlementItem> carddata) {
			this.carddata = carddata;
		}

		public List<SettlementItem> getAccountdata() {
			return accountdata;
		}

		public void setAccountdata(List<SettlementItem> accountdata) {
			this.accountdata = accountdata;
		}
	}

	/**
	 * A flat set of strings, many of them in name and value pairs stored as separate fields. The
	 * code does not link a pair, so one half can be null while the other is set. Every getter
	 * returns the value exactly as parsed, null included, with no trimming.
	 */
	public static class SettlementItem {
		@Expose
		private String cardname;
		@Expose
		private String accountname;
		@Expose
		private String accountid;
		@Expose
		private String accountno;
		@Expose
		private String accountownername;
		@Expose
		private String accountownervalue;
		@Expose
		private String shopname;
		@Expose
		private String shopvalue;
		@Expose
		private String shopid;
		/**
		 * Amounts stay as text; code that needs numbers must parse them and handle null or
		 * non-numeric input itself.
		 */
		@Expose
		private String receiveamountname;
		@Expose
		private String receiveamountvalue;
		@Expose
		private String feename;
		@Expose
		private String feevalue;
		@Expose
		private String d0feename;
		@Expose
		private String d0feevalue;
		@Expose
		private String settlementamountname;
		@Expose
		private String settlementamountvalue;
		@Expose
		private String suppliername;
		@Expose
		private String suppliervalue;
		@Expose
		private String playdetail;
		@Expose
		private String perksk;
		@Expose
		private String perksv;
		/**
		 * Nested rows for this item; the list is null when the reply omits it.
		 */
		@Expose
		private List<SettlementDetail> accountdetail;

		/**
		 * These four fields are declared after the list but are parsed the same way, because Gson
		 * matches fields by name, not by their order.
		 */
		@Expose
		private String showrawfeek;
		@Expose
		private String rawfeek;
		@Expose
		private String rawfeev;
		@Expose
		private String showperks;

		/**
		 * Plain accessor pairs follow; none of them trim, default or check the value.
		 */
		public String getShowrawfeek() {
			return showrawfeek;
		}

		public void setShowrawfeek(String showrawfeek) {
			this.showrawfeek = showrawfeek;
		}

		public String getShowperks() {
			return showperks;
		}

		public void setShowperks(String showperks) {
			this.showperks = showperks;
		}

		public String getRawfeek() {
			return rawfeek;
		}

		public void setRawfeek(String rawfeek) {
			this.rawfeek = rawfeek;
		}

		public String getRawfeev() {
			return rawfeev;
		}

		public void setRawfeev(String rawfeev) {
			this.rawfeev = rawfeev;
		}

		public String getPerksk() {
			return perksk;
		}

		public void setPerksk(String perksk) {
			this.perksk = perksk;
		}

		public String getPerksv() {
			return perksv;
		}

		public void setPerksv(String perksv) {
			this.perksv = perksv;
		}

		public String getPlaydetail() {
			return playdetail;
		}

		public void setPlaydetail(String playdetail) {
			this.playdetail = playdetail;
		}

		public String getSuppliername() {
			return suppliername;
		}

		public void setSuppliername(String suppliername) {
			this.suppliername = suppliername;
		}

		public String getSuppliervalue() {
			return suppliervalue;
		}

		public void setSuppliervalue(String suppliervalue) {
			this.suppliervalue = suppliervalue;
		}

		public String getCardname() {
			return cardname;
		}

		public void setCardname(String cardname) {
			this.cardname = cardname;
		}

		public String getAccountname() {
			return accountname;
		}

		public void setAccountname(String accountname) {
			this.accountname = accountname;
		}

		public String getAccountid() {
			return accountid;
		}

		public void setAccountid(String accountid) {
			this.accountid = accountid;
		}

		public String getAccountno() {
			return accountno;
		}

		public void setAccountno(String accountno) {
			this.accountno = accountno;
		}

		public String getAccountownername() {
			return accountownername;
		}

		public void setAccountownername(String accountownername) {
			this.accountownername = accountownername;
		}

		public String getAccountownervalue() {
			return accountownervalue;
		}

		public void setAccountownervalue(String accountownervalue) {
			this.accountownervalue = accountownervalue;
		}

		public String getShopname() {
			return shopname;
		}

		public void setShopname(String shopname) {
			this.shopname = shopname;
		}

		public String getShopvalue() {
			return shopvalue;
		}

		public void setShopvalue(String shopvalue) {
			this.shopvalue = shopvalue;
		}

		public String getShopid() {
			return shopid;
		}

		public void setShopid(String shopid) {
			this.shopid = shopid;
		}

		public String getReceiveamountname() {
			return receiveamountname;
		}

		public void setReceiveamountname(String receiveamountname) {
			this.receiveamountname = receiveamountname;
		}

		public String getReceiveamountvalue() {
			return receiveamountvalue;
		}

		public void setReceiveamountvalue(String receiveamountvalue) {
			this.receiveamountvalue = receiveamountvalue;
		}

		public String getFeename() {
			return feename;
		}

		public void setFeename(String feename) {
			this.feename = feename;
		}

		public String getFeevalue() {
			return feevalue;
		}

		public void setFeevalue(String feevalue) {
			this.feevalue = feevalue;
		}

		public String getD0feename() {
			return d0feename;
		}

		public void setD0feename(String d0feename) {
			this.d0feename = d0feename;
		}

		public String getD0feevalue() {
			return d0feevalue;
		}

		public void setD0feevalue(String d0feevalue) {
			this.d0feevalue = d0feevalue;
		}

		public String getSettlementamountname() {
			return settlementamountname;
		}

		public void setSettlementamountname(String settlementamountname) {
			this.settlementamountname = settlementamountname;
		}

		public String getSettlementamountvalue() {
			return settlementamountvalue;
		}

		public void setSettlementamountvalue(String settlementamountvalue) {
			this.settlementamountvalue = settlementamountvalue;
		}

		/**
		 * Returns the detail list by reference, so edits made through it alter this item.
		 */
		public List<SettlementDetail> getAccountdetail() {
			return accountdetail;
		}

		public void setAccountdetail(List<SettlementDetail> accountdetail) {
			this.accountdetail = accountdetail;
		}
	}

	/**
	 * Detail row under a SettlementItem. Unlike the other nested types, a few getters here guard
	 * against null.
	 */
	public static class SettlementDetail {
		@Expose
		private String paymenttypedesc;
		@Expose
		private String accounttype;
		@Expose
		private String accounttypedesc;
		@Expose
		private String accountjsid;
		@Expose
		private String accountamount;
		@Expose
		private String accountdate;
		@Expose
		private String shopid;
		@Expose
		private String shopcount;
		@Expose
		private String accountid;
		@Expose
		private String accountno;
		@Expose
		private String paymenttype;
		@Expose
		private String paychannel;
		@Expose
		private String status;

		/**
		 * The accounttype, accounttypedesc, accountamount, accountdate and accountno getters
		 * return "" for null, and the rest return null as parsed. Example: a row without
		 * accountamount reads as "", while a row without status reads as null.
		 */
		public String getAccounttype() {
			return accounttype == null ? "" : accounttype;
		}

		public void setAccounttype(String accounttype) {
			this.accounttype = accounttype;
		}

		public String getAccounttypedesc() {
			return accounttypedesc == null ? "" : accounttypedesc;
		}

		public void setAccounttypedesc(String accounttypedesc) {
			this.accounttypedesc = accounttypedesc;
		}

		/**
		 * Returned raw, unlike accounttype just above, so a missing accountjsid comes back as
		 * null.
		 */
		public String getAccountjsid() {
			return accountjsid;
		}

		public void setAccountjsid(String accountjsid) {
			this.accountjsid = accountjsid;
		}

		public String getAccountamount() {
			return accountamount == null ? "" : accountamount;
		}

		public void setAccountamount(String accountamount) {
			this.accountamount = accountamount;
		}

		public String getAccountdate() {
			return accountdate == null ? "" : accountdate;
		}

		public void setAccountdate(String accountdate) {
			this.accountdate = accountdate;
		}

		/**
		 * shopid and shopcount are returned raw, so a caller that needs a count must parse it and
		 * handle null itself.
		 */
		public String getShopid() {
			return shopid;
		}

		public void setShopid(String shopid) {
			this.shopid = shopid;
		}

		public String getShopcount() {
			return shopcount;
		}

		public void setShopcount(String shopcount) {
			this.shopcount = shopcount;
		}

		public String getAccountid() {
			return accountid;
		}

		public void setAccountid(String accountid) {
			this.accountid = accountid;
		}

		public String getAccountno() {
			return accountno == null ? "" : accountno;
		}

		public void setAccountno(String accountno) {
			this.accountno = accountno;
		}

		/**
		 * status, paychannel and the two paymenttype getters return null when absent; compare them
		 * with a constant on the left or check for null first.
		 */
		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public String getPaychannel() {
			return paychannel;
		}

		public void setPaychannel(String paychannel) {
			this.paychannel = paychannel;
		}

		public String getPaymenttypedesc() {
			return paymenttypedesc;
		}

		public void setPaymenttypedesc(String paymenttypedesc) {
			this.paymenttypedesc = paymenttypedesc;
		}

		public String getPaymenttype() {
			return paymenttype;
		}

		public void setPaymenttype(String paymenttype) {
			this.paymenttype = paymenttype;
		}
	}
}
