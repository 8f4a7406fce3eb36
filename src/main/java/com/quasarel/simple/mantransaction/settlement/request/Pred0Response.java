/*
 * Carries what the server returns before a D0 withdrawal: withdrawal card, fee, arrival time,
 * d0times, the single-withdrawal maximum and its hint text, all as strings. Implementing
 * Parcelable lets the data be handed to another screen, and the constructor, writeToParcel and
 * CREATOR share one field order.
 */
package com.quasarel.simple.mantransaction.settlement.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.response.BaseResponse;

/**
 * D0提现前信息返回bean
 */
public class Pred0Response extends BaseResponse implements Parcelable {
    @Expose
    private String bankcard;//	提现卡
    @Expose
    private String d0fee;//	手续费
    @Expose
    private String d0time;//	到账时间
    @Expose
    private String d0times;
    @Expose
    private String maxamount;//	单笔提现金额最大限制
    @Expose
    private String amountdesc;//	单笔提现金额的提示文案

    public String getBankcard() {
        return bankcard;
    }

    public void setBankcard(String bankcard) {
        this.bankcard = bankcard;
    }

    public String getD0fee() {
        return d0fee;
    }

    public void setD0fee(String d0fee) {
        this.d0fee = d0fee;
    }

    public String getD0time() {
        return d0time;
    }

    public void setD0time(String d0time) {
        this.d0time = d0time;
    }

    public String getD0times() {
        return d0times;
    }

    public void setD0times(String d0times) {
        this.d0times = d0times;
    }

    public String getMaxamount() {
        return maxamount;
    }

    public void setMaxamount(String maxamount) {
        this.maxamount = maxamount;
    }

    public String getAmountdesc() {
        return amountdesc;
    }

    public void setAmountdesc(String amountdesc) {
        this.amountdesc = amountdesc;
    }

    /**
     * The argument order matches writeToParcel, because CREATOR passes six readString results
     * straight in here.
     */
    public Pred0Response(String bankcard,String d0fee,String d0time,String d0times,String maxamount,String amountdesc){
        this.bankcard=bankcard;
        this.d0fee=d0fee;
        this.d0time=d0time;
        this.d0times=d0times;
        this.maxamount=maxamount;
        this.amountdesc=amountdesc;
    }

    @Override
    public int describeContents() {
        // No file descriptors among the fields, so no content flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Six strings are written in a fixed order, bankcard through amountdesc. A new field must
        // go in at the same position here, in the constructor and in createFromParcel, or every
        // later field shifts by one on read.
        parcel.writeString(bankcard);
        parcel.writeString(d0fee);
        parcel.writeString(d0time);
        parcel.writeString(d0times);
        parcel.writeString(maxamount);
        parcel.writeString(amountdesc);
    }

    public final static Parcelable.Creator<Pred0Response> CREATOR=new Parcelable.Creator<Pred0Response>() {
        @Override
        public Pred0Response createFromParcel(Parcel parcel) {
            // The reads run left to right, so the first string becomes bankcard and the sixth
            // becomes amountdesc.
            return new Pred0Response(parcel.readString(),parcel.readString(),parcel.readString(),
                    parcel.readString(),parcel.readString(),parcel.readString());
        }

        @Override
        public Pred0Response[] newArray(int i) {
            return new Pred0Response[i];
        }
    };

}
