package com.quasarel.simple.order.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 筛选结果页顶部显示的筛选条件
 */
public class FilterTopShowData implements Parcelable {

    private String payMethod;
    private String payStatus;
    private String time;
    private String shopName;
    private String accountName;

    public String getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public FilterTopShowData() {
    }

    protected FilterTopShowData(Parcel in) {
        this.payMethod = in.readString();
        this.payStatus = in.readString();
        this.time = in.readString();
        this.shopName = in.readString();
        this.accountName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.payMethod);
        dest.writeString(this.payStatus);
        dest.writeString(this.time);
        dest.writeString(this.shopName);
        dest.writeString(this.accountName);
    }

    public static final Creator<FilterTopShowData> CREATOR = new Creator<FilterTopShowData>() {
        @Override
        public FilterTopShowData createFromParcel(Parcel source) {
            return new FilterTopShowData(source);
        }

        @Override
        public FilterTopShowData[] newArray(int size) {
            return new FilterTopShowData[size];
        }
    };
}
