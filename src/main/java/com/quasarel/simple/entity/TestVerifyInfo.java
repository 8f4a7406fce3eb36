/*
 * Carries a verification result for an activity, adding activity, amount, mobile and time fields
 * to the inherited code, respType and comment. It can be passed between Android components as a
 * Parcelable. The two time setters cut their values to at most ten characters before storing them.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order with
 * matching int and string calls, because Parcel data carries no field names. CREATOR links the
 * Parcel constructor to the framework.
 */
package com.quasarel.simple.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TestVerifyInfo extends BaseInfo implements Parcelable {
	private int activityId;
	private String activityName;
	private int amount;
	private String mobile;
	private int surplus;
	private String startTime;
	private String endTime;
	private String requestNumber;
	
	public TestVerifyInfo() {
		super();
	}

	public int getActivityId() {
		return activityId;
	}

	public void setActivityId(int activityId) {
		this.activityId = activityId;
	}

	public String getActivityName() {
		return activityName;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public int getSurplus() {
		return surplus;
	}

	public void setSurplus(int surplus) {
		this.surplus = surplus;
	}

	public String getStartTime() {
		return startTime;
	}
	
	/**
	 * A string longer than 10 characters keeps only its first 10, so a 19-character value is
	 * stored as its leading 10. Null values and values of 10 characters or fewer are stored
	 * unchanged.
	 */
	public void setStartTime(String startTime) {
		if (startTime != null && startTime.length() > 10) {
			startTime = startTime.substring(0, 10);
		}
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}
	
	/**
	 * Applies the same 10-character cut as setStartTime.
	 */
	public void setEndTime(String endTime) {
		if (endTime != null && endTime.length() > 10) {
			endTime = endTime.substring(0, 10);
		}
		this.endTime = endTime;
	}

	public String getRequestNumber() {
		return requestNumber;
	}

	public void setRequestNumber(String requestNumber) {
		this.requestNumber = requestNumber;
	}

	// 重写Parcelable, 方法
	
	@Override  
    public int describeContents() {  
        return 0;  
    }  
  
    /**
     * Writes the three inherited fields first, then this class's eight fields in declaration
     * order. Adding or reordering a write here without the same change in the Parcel constructor
     * shifts every later read.
     */
    @Override  
    public void writeToParcel(Parcel dest, int flags) {  
        // 写入需要序列化的数据  
    	dest.writeInt(code);
    	dest.writeString(respType);
    	dest.writeString(comment);
    	dest.writeInt(activityId);
    	dest.writeString(activityName);
    	dest.writeInt(amount);
    	dest.writeString(mobile);
    	dest.writeInt(surplus);
    	dest.writeString(startTime);
    	dest.writeString(endTime);
    	dest.writeString(requestNumber);
    }  
  
  
    /**
     * Android looks up this static field by its name when unparcelling. createFromParcel delegates
     * to the Parcel constructor, and newArray only allocates an empty array.
     */
    public final static Creator<TestVerifyInfo> CREATOR = new Creator<TestVerifyInfo>() {  
        public TestVerifyInfo createFromParcel(Parcel source) {  
            // 创建TestVerifyInfo对象   
            return new TestVerifyInfo(source);  
        }  
  
        public TestVerifyInfo[] newArray(int size) {  
            return new TestVerifyInfo[size];  
        }  
  
    };  
      
    /** 
     * 从Parcel中还原出TestVerifyInfo 
     */  
    public TestVerifyInfo(Parcel source){  
    	// Assigns fields directly instead of going through the setters, so the 10-character cut is
    	// not re-run. Values written from an object filled through the setters were already cut.
    	code = source.readInt();
    	respType = source.readString();
    	comment = source.readString();
    	activityId = source.readInt();
    	activityName = source.readString();
    	amount = source.readInt();
    	mobile = source.readString();
    	surplus = source.readInt();
    	startTime = source.readString();
    	endTime = source.readString();
    	requestNumber = source.readString();
    }
}
