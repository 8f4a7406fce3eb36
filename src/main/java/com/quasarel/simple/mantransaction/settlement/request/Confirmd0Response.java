/*
 * Holds the server's reply confirming a D0 withdrawal: card, fee, arrival type and time, monthly
 * free count, and settled and actual amounts, all as strings. It also implements Parcelable so the
 * reply can travel in an Intent or Bundle, which works only while the constructor, writeToParcel
 * and CREATOR keep one field order.
 */
package com.quasarel.simple.mantransaction.settlement.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.response.BaseResponse;

/**
 * 确认申请完成
 */
public class Confirmd0Response extends BaseResponse implements Parcelable {
    @Expose
    private String bankcard;//	卡号
    @Expose
    private String payfee;//手续费
    @Expose
    private String paymenttype;//到账时间类型
    @Expose
    private String freetimes;//	当月免费提现次数
    @Expose
    private String amount;//结算金额
    @Expose
    private String paymentamount;//	实际提现金额
    @Expose
    private String paymenttime;//	到账时间

    public String getBankcard() {
        return bankcard;
    }

    public void setBankcard(String bankcard) {
        this.bankcard = bankcard;
    }

    public String getPayfee() {
        return payfee;
    }

    public void setPayfee(String payfee) {
        this.payfee = payfee;
    }

    public String getPaymenttype() {
        return paymenttype;
    }

    public void setPaymenttype(String paymenttype) {
        this.paymenttype = paymenttype;
    }

    public String getFreetimes() {
        return freetimes;
    }

    public void setFreetimes(String freetimes) {
        this.freetimes = freetimes;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getPaymentamount() {
        return paymentamount;
    }

    public void setPaymentamount(String paymentamount) {
        this.paymentamount = paymentamount;
    }

    public String getPaymenttime() {
        return paymenttime;
    }

    public void setPaymenttime(String paymenttime) {
        this.paymenttime = paymenttime;
    }

    /**
     * Takes the seven fields in the same order writeToParcel writes them, because CREATOR rebuilds
     * an instance by passing the parcel's strings straight into this constructor.
     */
    public Confirmd0Response(String bankcard, String payfee, String paymenttype, String freetimes,
                             String amount, String paymentamount, String paymenttime){
        this.bankcard=bankcard;
        this.payfee=payfee;
        this.paymenttype=paymenttype;
        this.freetimes=freetimes;
        this.amount=amount;
        this.paymentamount=paymentamount;
        this.paymenttime=paymenttime;
    }

    @Override
    public int describeContents() {
        // Zero because the parcel holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order here is the wire format, bankcard first and paymenttime last. Reads are
        // positional, so swapping two writes would, for example, put the fee into bankcard on the
        // receiving side. Null fields survive the trip, since Parcel.writeString and readString
        // round-trip null.
        parcel.writeString(bankcard);
        parcel.writeString(payfee);
        parcel.writeString(paymenttype);
        parcel.writeString(freetimes);
        parcel.writeString(amount);
        parcel.writeString(paymentamount);
        parcel.writeString(paymenttime);
    }

    public final static Parcelable.Creator<Confirmd0Response> CREATOR=new Parcelable.Creator<Confirmd0Response>() {
        @Override
        public Confirmd0Response createFromParcel(Parcel parcel) {
            // Java evaluates these arguments left to right, so the first string read becomes
            // bankcard and the seventh becomes paymenttime, matching the write order.
            return new Confirmd0Response(parcel.readString(),parcel.readString(),parcel.readString(),
                    parcel.readString(),parcel.readString(),parcel.readString(),parcel.readString());
        }

        @Override
        public Confirmd0Response[] newArray(int i) {
            // Returns an array of the requested size with every slot null, as the Creator contract
            // expects.
            return new Confirmd0Response[i];
        }
    };

}
