/*
 * Carries the settings of one coupon activity, with money, count, date and validity values all
 * stored as strings, plus the list of shops the activity applies to. Gson fills it from JSON
 * through exposed fields, and it moves between Android components as a Parcelable. writeToParcel
 * and the Parcel constructor walk twenty-four values in the same fixed order, with the shop list
 * written as a typed list in thirteenth place. The nested ShopInfo supplies the CREATOR needed to
 * rebuild that list.
 */
package com.quasarel.simple.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * 满减券的信息
 * 
 * 
 */
public class DjqInfo implements Parcelable {

	@Expose
	private String activitytip;// 优先级
	@Expose
	private String activityid;// 编辑时传
	@Expose
	private String supplierid;// 当前账号id
	@Expose
	private String title;// 标题
	@Expose
	private String sendcouponstype;// 1立即发，传空
	@Expose
	private String num;// 发放总数（张）
	@Expose
	private String maxshopnum;// 单店最大满减劵领取数量
	@Expose
	private String budget;// 营销预算（份）
	@Expose
	private String shopnum;// 适用门店数
	@Expose
	private String facevalue;// 面值(元)

	/**
	 * starttime and endtime are kept as raw strings, and this class checks neither their format
	 * nor their order.
	 */
	@Expose
	private String starttime;
	@Expose
	private String endtime;
	/**
	 * The element type is the nested DjqInfo.ShopInfo, not the entity package's ShopInfo, because
	 * the nested class shadows that name inside this class.
	 */
	@Expose
	private List<ShopInfo> activityshops;

	/**
	 * A minimal shop reference with an id and a name, exposing public fields as well as accessors.
	 * It is Parcelable so that writeTypedList and createTypedArrayList can move the activityshops
	 * list.
	 */
	public static class ShopInfo implements Parcelable {

		@Expose
		public String shopid;
		@Expose
		public String shopname;

		public ShopInfo() {

		}

		/**
		 * Builds an entry from known values, for example new ShopInfo("12", "North").
		 */
		public ShopInfo(String shopid, String shopname) {
			this.shopid = shopid;
			this.shopname = shopname;
		}

		public String getShopid() {
			return shopid;
		}

		public void setShopid(String shopid) {
			this.shopid = shopid;
		}

		public String getShopname() {
			return shopname;
		}

		public void setShopname(String shopname) {
			this.shopname = shopname;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// Writes shopid and then shopname, and the protected Parcel constructor reads them
			// back in that order.
			dest.writeString(this.shopid);
			dest.writeString(this.shopname);
		}

		/**
		 * Being protected, this constructor is reached from outside the package only through
		 * CREATOR. It must read exactly the two strings writeToParcel wrote, or the next list
		 * element starts at the wrong offset.
		 */
		protected ShopInfo(Parcel in) {
			this.shopid = in.readString();
			this.shopname = in.readString();
		}

		public static final Parcelable.Creator<ShopInfo> CREATOR = new Parcelable.Creator<ShopInfo>() {
			@Override
			public ShopInfo createFromParcel(Parcel source) {
				return new ShopInfo(source);
			}

			@Override
			public ShopInfo[] newArray(int size) {
				return new ShopInfo[size];
			}
		};
	}

	@Expose
	private String dolemoney;// 领取金额
	@Expose
	private String maxuserdolenum;// 领取人数
	@Expose
	private String usemoney;// 每单最低达到金额使用
	@Expose
	private String isusemore;// 是否能叠加使用
	@Expose
	private String expiresvaliditytype;// 固定时间内有效
	@Expose
	private String forcestarttime;// 有效开始日期
	@Expose
	private String expiresendtime;// 有效结束日期
	@Expose
	private String forcestarttype;// 发放当日生效
	@Expose
	private String expiresendday;// 多少天内有效
	@Expose
	private String usescope;// 使用说明
	@Expose
	private String remark;// 备注

	/**
	 * Gson and callers start from this empty instance, in which every field, activityshops
	 * included, is null.
	 */
	public DjqInfo() {

	}

	public String getActivitytip() {
		return activitytip;
	}

	public void setActivitytip(String activitytip) {
		this.activitytip = activitytip;
	}

	public String getActivityid() {
		return activityid;
	}

	public void setActivityid(String activityid) {
		this.activityid = activityid;
	}

	public String getSupplierid() {
		return supplierid;
	}

	public void setSupplierid(String supplierid) {
		this.supplierid = supplierid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSendcouponstype() {
		return sendcouponstype;
	}

	public void setSendcouponstype(String sendcouponstype) {
		this.sendcouponstype = sendcouponstype;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getMaxshopnum() {
		return maxshopnum;
	}

	public void setMaxshopnum(String maxshopnum) {
		this.maxshopnum = maxshopnum;
	}

	public String getBudget() {
		return budget;
	}

	public void setBudget(String budget) {
		this.budget = budget;
	}

	public String getShopnum() {
		return shopnum;
	}

	public void setShopnum(String shopnum) {
		this.shopnum = shopnum;
	}

	public String getFacevalue() {
		return facevalue;
	}

	public void setFacevalue(String facevalue) {
		this.facevalue = facevalue;
	}

	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public List<ShopInfo> getActivityshops() {
		return activityshops;
	}

	public void setActivityshops(List<ShopInfo> activityshops) {
		this.activityshops = activityshops;
	}

	public String getDolemoney() {
		return dolemoney;
	}

	public void setDolemoney(String dolemoney) {
		this.dolemoney = dolemoney;
	}

	public String getMaxuserdolenum() {
		return maxuserdolenum;
	}

	public void setMaxuserdolenum(String maxuserdolenum) {
		this.maxuserdolenum = maxuserdolenum;
	}

	public String getUsemoney() {
		return usemoney;
	}

	public void setUsemoney(String usemoney) {
		this.usemoney = usemoney;
	}

	public String getIsusemore() {
		return isusemore;
	}

	public void setIsusemore(String isusemore) {
		this.isusemore = isusemore;
	}

	public String getExpiresvaliditytype() {
		return expiresvaliditytype;
	}

	public void setExpiresvaliditytype(String expiresvaliditytype) {
		this.expiresvaliditytype = expiresvaliditytype;
	}

	public String getForcestarttime() {
		return forcestarttime;
	}

	public void setForcestarttime(String forcestarttime) {
		this.forcestarttime = forcestarttime;
	}

	public String getExpiresendtime() {
		return expiresendtime;
	}

	public void setExpiresendtime(String expiresendtime) {
		this.expiresendtime = expiresendtime;
	}

	public String getForcestarttype() {
		return forcestarttype;
	}

	public void setForcestarttype(String forcestarttype) {
		this.forcestarttype = forcestarttype;
	}

	public String getExpiresendday() {
		return expiresendday;
	}

	public void setExpiresendday(String expiresendday) {
		this.expiresendday = expiresendday;
	}

	public String getUsescope() {
		return usescope;
	}

	public void setUsescope(String usescope) {
		this.usescope = usescope;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Every value written here must be read at the same position in the Parcel constructor.
		// Inserting a field on one side only shifts all the values after it.
		dest.writeString(this.activitytip);
		dest.writeString(this.activityid);
		dest.writeString(this.supplierid);
		dest.writeString(this.title);
		dest.writeString(this.sendcouponstype);
		dest.writeString(this.num);
		dest.writeString(this.maxshopnum);
		dest.writeString(this.budget);
		dest.writeString(this.shopnum);
		dest.writeString(this.facevalue);
		dest.writeString(this.starttime);
		dest.writeString(this.endtime);
		// writeTypedList writes the element count and then each ShopInfo's own fields. A null list
		// is written as count -1, which createTypedArrayList reads back as null, while an empty
		// list comes back as an empty ArrayList.
		dest.writeTypedList(this.activityshops);
		dest.writeString(this.dolemoney);
		dest.writeString(this.maxuserdolenum);
		dest.writeString(this.usemoney);
		dest.writeString(this.isusemore);
		dest.writeString(this.expiresvaliditytype);
		dest.writeString(this.forcestarttime);
		dest.writeString(this.expiresendtime);
		dest.writeString(this.forcestarttype);
		dest.writeString(this.expiresendday);
		dest.writeString(this.usescope);
		dest.writeString(this.remark);
	}

	/**
	 * Mirrors writeToParcel step by step. For example, the thirteenth read restores activityshops,
	 * so the twelve strings before it must all be consumed first.
	 */
	protected DjqInfo(Parcel in) {
		this.activitytip = in.readString();
		this.activityid = in.readString();
		this.supplierid = in.readString();
		this.title = in.readString();
		this.sendcouponstype = in.readString();
		this.num = in.readString();
		this.maxshopnum = in.readString();
		this.budget = in.readString();
		this.shopnum = in.readString();
		this.facevalue = in.readString();
		this.starttime = in.readString();
		this.endtime = in.readString();
		// Rebuilds each element with ShopInfo.CREATOR. The result is a new ArrayList, not the
		// instance that was written.
		this.activityshops = in.createTypedArrayList(ShopInfo.CREATOR);
		this.dolemoney = in.readString();
		this.maxuserdolenum = in.readString();
		this.usemoney = in.readString();
		this.isusemore = in.readString();
		this.expiresvaliditytype = in.readString();
		this.forcestarttime = in.readString();
		this.expiresendtime = in.readString();
		this.forcestarttype = in.readString();
		this.expiresendday = in.readString();
		this.usescope = in.readString();
		this.remark = in.readString();
	}

	/**
	 * Android uses this to rebuild a DjqInfo from a Parcel, for example when one is read back from
	 * an Intent extra or a Bundle.
	 */
	public static final Parcelable.Creator<DjqInfo> CREATOR = new Parcelable.Creator<DjqInfo>() {
		@Override
		public DjqInfo createFromParcel(Parcel source) {
			return new DjqInfo(source);
		}

		@Override
		public DjqInfo[] newArray(int size) {
			return new DjqInfo[size];
		}
	};
}
