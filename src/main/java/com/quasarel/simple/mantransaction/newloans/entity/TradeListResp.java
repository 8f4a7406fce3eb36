package com.quasarel.simple.mantransaction.newloans.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.response.BaseResponse;

import java.util.ArrayList;

/**
 * 行业列表 (一级; 二级由 TradeSubListResp 沿用 Data).
 */
public class TradeListResp extends BaseResponse {
    @Expose
    private Bussiness business;

    public Bussiness getBusiness() {
        return business;
    }

    public void setBusiness(Bussiness business) {
        this.business = business;
    }

    public static class Bussiness {
        @Expose
        private ArrayList<Data> datalist;

        public ArrayList<Data> getDatalist() {
            return datalist;
        }

        public void setDatalist(ArrayList<Data> datalist) {
            this.datalist = datalist;
        }

    }

    public static class Data implements Parcelable {
        @Expose
        private String tradeid;
        @Expose
        private String name;

        public String getTradeid() {
            return tradeid;
        }

        public void setTradeid(String tradeid) {
            this.tradeid = tradeid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Data() {
        }

        protected Data(Parcel in) {
            tradeid = in.readString();
            name = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(tradeid);
            dest.writeString(name);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel in) {
                return new Data(in);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };
    }
}
