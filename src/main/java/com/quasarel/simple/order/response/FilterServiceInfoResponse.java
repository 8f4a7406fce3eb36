package com.quasarel.simple.order.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.response.BaseResponse;
import com.quasarel.simple.entity.DatePair;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单筛选项：一组筛选（business），组内为可选项列表（datalist）
 */
public class FilterServiceInfoResponse extends BaseResponse {

    @Expose
    private Business business;

    public Business getBusiness() {
        return business;
    }

    public void setBusiness(Business business) {
        this.business = business;
    }

    /**
     * 一组筛选项。sortIndex 决定筛选页上的顺序，special 1 为商家组、2 为收银员组，type 为界面行类型
     */
    public static class Business implements Comparable<Business> {
        @Expose
        private String label;
        @Expose
        private String name;
        @Expose
        private int beradio;
        @Expose
        private String p;
        @Expose
        private int sortIndex;
        @Expose
        private int special;
        @Expose
        private ArrayList<FilterInfo> datalist;

        private int type;
        private List<DatePair> dp;
        private String startTime;
        private String endTime;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getBeradio() {
            return beradio;
        }

        public void setBeradio(int beradio) {
            this.beradio = beradio;
        }

        public String getP() {
            return p;
        }

        public void setP(String p) {
            this.p = p;
        }

        public int getSortIndex() {
            return sortIndex;
        }

        public void setSortIndex(int sortIndex) {
            this.sortIndex = sortIndex;
        }

        public int getSpecial() {
            return special;
        }

        public void setSpecial(int special) {
            this.special = special;
        }

        public ArrayList<FilterInfo> getDatalist() {
            return datalist;
        }

        public void setDatalist(ArrayList<FilterInfo> datalist) {
            this.datalist = datalist;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public List<DatePair> getDp() {
            return dp;
        }

        public void setDp(List<DatePair> dp) {
            this.dp = dp;
        }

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

        @Override
        public int compareTo(Business o) {
            return sortIndex < o.sortIndex ? -1 : (sortIndex == o.sortIndex ? 0 : 1);
        }
    }

    /**
     * 一个可选项
     */
    public static class FilterInfo implements Parcelable {
        @Expose
        private String label;
        @Expose
        private String value;
        @Expose
        private int isdefault;

        private boolean check;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public int getIsdefault() {
            return isdefault;
        }

        public void setIsdefault(int isdefault) {
            this.isdefault = isdefault;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public FilterInfo() {
        }

        protected FilterInfo(Parcel in) {
            this.label = in.readString();
            this.value = in.readString();
            this.isdefault = in.readInt();
            this.check = in.readByte() != 0;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.label);
            dest.writeString(this.value);
            dest.writeInt(this.isdefault);
            dest.writeByte(this.check ? (byte) 1 : (byte) 0);
        }

        public static final Creator<FilterInfo> CREATOR = new Creator<FilterInfo>() {
            @Override
            public FilterInfo createFromParcel(Parcel source) {
                return new FilterInfo(source);
            }

            @Override
            public FilterInfo[] newArray(int size) {
                return new FilterInfo[size];
            }
        };
    }
}
