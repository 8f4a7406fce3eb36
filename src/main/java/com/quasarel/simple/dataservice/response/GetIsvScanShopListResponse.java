package com.quasarel.simple.dataservice.response;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * 口碑扫码跳转的门店列表：time 为身份验证的有效分钟数，txtcontent 为提示，data 为门店及其开关状态
 */
public class GetIsvScanShopListResponse extends BaseResponse {

	@Expose
	private Business business;

	public Business getBusiness() {
		return business;
	}

	public static class Business {
		@Expose
		private String time;
		@Expose
		private String txtcontent;
		@Expose
		private List<Data> data;

		public String getTime() {
			return time;
		}

		public String getTxtcontent() {
			return txtcontent;
		}

		public List<Data> getData() {
			return data;
		}
	}

	public static class Data {
		@Expose
		private String shopid;
		@Expose
		private String shopname;
		/** 0：未开启，1：已开启 */
		@Expose
		private String state;

		public String getShopid() {
			return shopid;
		}

		public String getShopname() {
			return shopname;
		}

		public String getState() {
			return state;
		}

		public void setState(String state) {
			this.state = state;
		}
	}
}
