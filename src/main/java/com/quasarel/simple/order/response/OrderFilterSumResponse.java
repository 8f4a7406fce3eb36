/*
 * Models a filtered order summary reply. Gson fills a Business object holding totals and a list of
 * SumInfo rows. Each row carries its own counts and amounts, plus a showType value set by the app
 * rather than by the reply. Only SumInfo is Parcelable, so individual rows can be passed through
 * an Intent or Bundle but the Business wrapper cannot. SumInfo's writeToParcel and its Parcel
 * constructor must stay in the same order, with showType last.
 */
package com.quasarel.simple.order.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.response.BaseResponse;

import java.util.ArrayList;

public class OrderFilterSumResponse extends BaseResponse {

    @Expose
    private Business business;

    public Business getBusiness() {
        return business;
    }

    public void setBusiness(Business business) {
        this.business = business;
    }

    /**
     * Not Parcelable, unlike SumInfo, so it cannot be put into a Parcel as a whole; only its rows
     * can.
     */
    public static class Business {

        @Expose
        private String p;
        @Expose
        private String ordercount;
        @Expose
        private String amount;
        @Expose
        private String rmoney;
        /**
         * Gson leaves this null when the reply has no matching key, so callers should check before
         * iterating.
         */
        @Expose
        private ArrayList<SumInfo> list;

        public String getP() {
            return p;
        }

        public void setP(String p) {
            this.p = p;
        }

        public String getOrdercount() {
            return ordercount;
        }

        public void setOrdercount(String ordercount) {
            this.ordercount = ordercount;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getRmoney() {
            return rmoney;
        }

        public void setRmoney(String rmoney) {
            this.rmoney = rmoney;
        }

        public ArrayList<SumInfo> getList() {
            return list;
        }

        public void setList(ArrayList<SumInfo> list) {
            this.list = list;
        }

    }

    /**
     * One summary row. Its strings come from JSON, and it is Parcelable so single rows can cross
     * component boundaries.
     */
    public static class SumInfo implements Parcelable {

        @Expose
        private String type;
        @Expose
        private String title;
        @Expose
        private String id;
        @Expose
        private String ordercount;
        @Expose
        private String amount;
        @Expose
        private String rmoney;
        @Expose
        private String orderday;
        private int showType;

        public String getOrderday() {
            return orderday;
        }

        public void setOrderday(String orderday) {
            this.orderday = orderday;
        }


        public int getShowType() {
            return showType;
        }

        public void setShowType(int showType) {
            this.showType = showType;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getOrdercount() {
            return ordercount;
        }

        public void setOrdercount(String ordercount) {
            this.ordercount = ordercount;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getRmoney() {
            return rmoney;
        }

        public void setRmoney(String rmoney) {
            this.rmoney = rmoney;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Strings go first in field order and showType goes last as an int. The Parcel constructor
         * reads them in this exact sequence.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.type);
            dest.writeString(this.title);
            dest.writeString(this.id);
            dest.writeString(this.ordercount);
            dest.writeString(this.amount);
            dest.writeString(this.rmoney);
            dest.writeString(this.orderday);
            dest.writeInt(this.showType);
        }

        public SumInfo() {
        }

        protected SumInfo(Parcel in) {
            this.type = in.readString();
            this.title = in.readString();
            this.id = in.readString();
            this.ordercount = in.readString();
            this.amount = in.readString();
            this.rmoney = in.readString();
            this.orderday = in.readString();
            // readInt pairs with the final writeInt; moving showType earlier on only one side
            // would misalign every later field.
            this.showType = in.readInt();
        }

        /**
         * Creator is named without the Parcelable prefix because SumInfo implements Parcelable and
         * so inherits that nested interface name.
         */
        public static final Creator<SumInfo> CREATOR = new Creator<SumInfo>() {
            @Override
            public SumInfo createFromParcel(Parcel source) {
                return new SumInfo(source);
            }

            @Override
            public SumInfo[] newArray(int size) {
                return new SumInfo[size];
            }
        };
    }
}
