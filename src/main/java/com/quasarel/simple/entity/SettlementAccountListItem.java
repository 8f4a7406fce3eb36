/*
 * Models one settlement account entry: the shop it belongs to, payee bank and account, account
 * holder name and account id, all strings. Gson fills it from JSON, and it travels between Android
 * components as a Parcelable, serialized field by field in declaration order.
 */
package com.quasarel.simple.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class SettlementAccountListItem implements Parcelable {

    @Expose
    private String shopid;
    @Expose
    private String shopname;
    @Expose
    private String payeebank;
    @Expose
    private String payeeaccount;
    @Expose
    private String accountname;
    @Expose
    private String accountid;

    /**
     * Empty constructor for Gson and for callers that fill the fields through the setters.
     */
    public SettlementAccountListItem() {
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

    public String getPayeebank() {
        return payeebank;
    }

    public void setPayeebank(String payeebank) {
        this.payeebank = payeebank;
    }

    public String getPayeeaccount() {
        return payeeaccount;
    }

    public void setPayeeaccount(String payeeaccount) {
        this.payeeaccount = payeeaccount;
    }

    public String getAccountname() {
        return accountname;
    }

    public void setAccountname(String accountname) {
        this.accountname = accountname;
    }

    public String getAccountid() {
        return accountid;
    }

    public void setAccountid(String accountid) {
        this.accountid = accountid;
    }

    /**
     * Returns 0 because the parcel holds only strings, no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The six strings are written in declaration order; the Parcel constructor must read them
        // in that same order, or values land in the wrong fields.
        parcel.writeString(shopid);
        parcel.writeString(shopname);
        parcel.writeString(payeebank);
        parcel.writeString(payeeaccount);
        parcel.writeString(accountname);
        parcel.writeString(accountid);
    }


    /**
     * Mirrors writeToParcel string by string; nulls come back as null.
     */
    public SettlementAccountListItem(Parcel in) {
        shopid = in.readString();
        shopname = in.readString();
        payeebank = in.readString();
        payeeaccount = in.readString();
        accountname = in.readString();
        accountid = in.readString();
    }

    /**
     * Static creator that Android requires to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<SettlementAccountListItem> CREATOR = new Creator<SettlementAccountListItem>() {
        @Override
        public SettlementAccountListItem createFromParcel(Parcel in) {
            return new SettlementAccountListItem(in);
        }

        @Override
        public SettlementAccountListItem[] newArray(int size) {
            return new SettlementAccountListItem[size];
        }
    };
}
