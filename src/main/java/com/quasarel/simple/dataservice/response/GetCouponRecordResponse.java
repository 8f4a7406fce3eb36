package com.quasarel.simple.dataservice.response;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * 发券记录：activitylist 为本页记录，p 为下一页页码（没有下一页时为空）
 */
public class GetCouponRecordResponse extends BaseResponse {

	@Expose
	private String p;
	@Expose
	private List<RecordInfo> activitylist;

	public String getP() {
		return p;
	}

	public List<RecordInfo> getActivitylist() {
		return activitylist;
	}

	public static class RecordInfo {
		@Expose
		private String couponid;
		@Expose
		private String usedtime;
		@Expose
		private String amounttitle;
		/** 0：未使用，1：已使用，其他：已过期 */
		@Expose
		private String status;
		@Expose
		private String statusdesc;

		public String getCouponid() {
			return couponid;
		}

		public String getUsedtime() {
			return usedtime;
		}

		public String getAmounttitle() {
			return amounttitle;
		}

		public String getStatus() {
			return status;
		}

		public String getStatusdesc() {
			return statusdesc;
		}
	}
}
