package com.quasarel.simple.dataservice.response;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * 代金券记录的筛选条件：活动门店和券状态
 */
public class CouponRecordSelResponse extends BaseResponse {

	@Expose
	private Business business;

	public Business getBusiness() {
		return business;
	}

	public static class Business {
		@Expose
		private List<Shop> activityshops;
		@Expose
		private List<Status> status;

		public List<Shop> getActivityshops() {
			return activityshops;
		}

		public List<Status> getStatus() {
			return status;
		}
	}

	public static class Shop {
		@Expose
		private String shopid;
		@Expose
		private String shopname;

		public String getShopid() {
			return shopid;
		}

		public String getShopname() {
			return shopname;
		}
	}

	public static class Status {
		@Expose
		private String key;
		@Expose
		private String desc;

		public String getKey() {
			return key;
		}

		public String getDesc() {
			return desc;
		}
	}
}
