/*
 * Holds a member's profile parsed from the server reply. Every field is a String marked @Expose,
 * so Gson fills it from the JSON key of the same name and leaves it null when that key is absent.
 * Amounts and counts such as balance, totalmoney, consumecount and refundcount stay as text, so
 * any caller that compares or sums them must parse them first and handle null.
 */
package com.quasarel.simple.mantransaction.ms2.detail.request;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.response.BaseResponse;

public class MsmemberinfoResponse extends BaseResponse{
	@Expose
	private String id;//	会员ID
	@Expose
	private String name;//	会员姓名
	@Expose
	private String gender;//	性别
	@Expose
	private String cardnum;//	会员卡号
	/**
	 * Available balance as text; parse it before any numeric comparison, and expect null if the
	 * server omits it.
	 */
	@Expose
	private String balance;//	可用余额
	@Expose
	private String totalmoney;//	累计消费
	@Expose
	private String consumecount;//	消费次数统计
	@Expose
	private String refundcount;//	退货次数统计 
	@Expose
	private String birthday;//	出生日期
	@Expose
	private String mobile;//	手机号码
	@Expose
	private String registtime;//	注册日期
	/**
	 * statid and bindstatid are kept as raw strings; this class does not define what their values
	 * mean.
	 */
	@Expose
	private String statid;//	状态
	@Expose
	private String bindstatid;//	绑定状态
	@Expose
	private String actype;
	/**
	 * Plain accessors with no checks; setters store null or empty values unchanged.
	 */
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
	public String getGender() {
		return gender;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public String getCardnum() {
		return cardnum;
	}
	public void setCardnum(String cardnum) {
		this.cardnum = cardnum;
	}
	public String getBalance() {
		return balance;
	}
	public void setBalance(String balance) {
		this.balance = balance;
	}
	public String getTotalmoney() {
		return totalmoney;
	}
	public void setTotalmoney(String totalmoney) {
		this.totalmoney = totalmoney;
	}
	public String getConsumecount() {
		return consumecount;
	}
	public void setConsumecount(String consumecount) {
		this.consumecount = consumecount;
	}
	public String getRefundcount() {
		return refundcount;
	}
	public void setRefundcount(String refundcount) {
		this.refundcount = refundcount;
	}
	public String getBirthday() {
		return birthday;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getRegisttime() {
		return registtime;
	}
	public void setRegisttime(String registtime) {
		this.registtime = registtime;
	}
	public String getStatid() {
		return statid;
	}
	public void setStatid(String statid) {
		this.statid = statid;
	}

	public String getBindstatid() {
		return bindstatid;
	}
	public void setBindstatid(String bindstatid) {
		this.bindstatid = bindstatid;
	}
	public String getActype() {
		return actype;
	}
	public void setActype(String actype) {
		this.actype = actype;
	}
}
