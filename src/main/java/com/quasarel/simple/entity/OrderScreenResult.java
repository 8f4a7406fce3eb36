package com.quasarel.simple.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单筛选结果的打印内容：时间段、订单状态、门店与账号名称、订单数与金额
 */
public class OrderScreenResult {

	private String startTime;
	private String endTime;
	private String orderStatus;
	private List<String> storeNameList = new ArrayList<String>();
	private List<String> accountNameList = new ArrayList<String>();
	private String orderCount;
	private String consumeAmount;
	private String payAmount;

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public List<String> getStoreNameList() {
		return storeNameList;
	}

	public void addStoreName(String storeName) {
		storeNameList.add(storeName);
	}

	public List<String> getAccountNameList() {
		return accountNameList;
	}

	public void addAccountName(String accountName) {
		accountNameList.add(accountName);
	}

	public String getOrderCount() {
		return orderCount;
	}

	public void setOrderCount(String orderCount) {
		this.orderCount = orderCount;
	}

	public String getConsumeAmount() {
		return consumeAmount;
	}

	public void setConsumeAmount(String consumeAmount) {
		this.consumeAmount = consumeAmount;
	}

	public String getPayAmount() {
		return payAmount;
	}

	public void setPayAmount(String payAmount) {
		this.payAmount = payAmount;
	}
}
