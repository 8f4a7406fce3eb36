/*
 * Carries the fields of one pushed order message: text and labels, order id, amounts, pay time and
 * voice strings. Gson deserializes it, and it moves between Android components as a Parcelable.
 * The Parcel constructor rebuilds an instance by reading strings in exactly the sequence
 * writeToParcel emits them, so the two methods together define one format. Two amount getters turn
 * null into an empty string, so callers can show or compare those values without a null check.
 */
package com.quasarel.simple.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class PushOrderDetail implements Parcelable {
    @Expose
    private String type;
    @Expose
    private String msgtype;
    @Expose
    private String txt;
    @Expose
    private String title;
    @Expose
    private String label;
    @Expose
    private String oid;//订单号
    @Expose
    private String oamount;//订单金额
    @Expose
    private String paytime;//支付时间
    @Expose
    private String yuyin;//语音
    @Expose
    private String camount;//优惠金额
    @Expose
    private String cface;
    @Expose
    private String ccount;

    @Expose
    private String paidamount;
    @Expose
    private String extrayuyin;

    public String getMsgtype() {
        return msgtype;
    }

    public void setMsgtype(String msgtype) {
        this.msgtype = msgtype;
    }

    public String getExtrayuyin() {
        return extrayuyin;
    }

    public void setExtrayuyin(String extrayuyin) {
        this.extrayuyin = extrayuyin;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getOamount() {
        // Returns "" instead of null, so a message without an order amount shows as blank; the
        // field itself still holds null.
        return null == oamount ? "" : oamount;
    }

    public void setOamount(String oamount) {
        this.oamount = oamount;
    }

    public String getPaytime() {
        return paytime;
    }

    public void setPaytime(String paytime) {
        this.paytime = paytime;
    }

    public String getYuyin() {
        return yuyin;
    }

    public void setYuyin(String yuyin) {
        this.yuyin = yuyin;
    }

    public String getCamount() {
        return camount;
    }

    public void setCamount(String camount) {
        this.camount = camount;
    }

    public String getCface() {
        return cface;
    }

    public void setCface(String cface) {
        this.cface = cface;
    }

    public String getCcount() {
        return ccount;
    }

    public void setCcount(String ccount) {
        this.ccount = ccount;
    }

    public String getPaidamount() {
        // Uses the same null-to-empty rule as getOamount; the other getters return null when the
        // JSON key was missing.
        return null == paidamount ? "" : paidamount;
    }

    public void setPaidamount(String paidamount) {
        this.paidamount = paidamount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings go out in a fixed order of twelve. Reordering, adding or removing one here
        // without the same change in the Parcel constructor shifts every later field on read.
        dest.writeString(this.type);
        dest.writeString(this.txt);
        dest.writeString(this.title);
        dest.writeString(this.label);
        dest.writeString(this.oid);
        dest.writeString(this.oamount);
        dest.writeString(this.paytime);
        dest.writeString(this.yuyin);
        dest.writeString(this.camount);
        dest.writeString(this.cface);
        dest.writeString(this.ccount);
        dest.writeString(this.paidamount);
    }

    /**
     * Empty constructor, available to Gson and to callers that fill the fields through the
     * setters.
     */
    public PushOrderDetail() {
    }

    protected PushOrderDetail(Parcel in) {
        // Reads the twelve strings back in writeToParcel's order; a null written there comes back
        // as null.
        this.type = in.readString();
        this.txt = in.readString();
        this.title = in.readString();
        this.label = in.readString();
        this.oid = in.readString();
        this.oamount = in.readString();
        this.paytime = in.readString();
        this.yuyin = in.readString();
        this.camount = in.readString();
        this.cface = in.readString();
        this.ccount = in.readString();
        this.paidamount = in.readString();
    }

    /**
     * Android looks up this static CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<PushOrderDetail> CREATOR = new Creator<PushOrderDetail>() {
        @Override
        public PushOrderDetail createFromParcel(Parcel source) {
            return new PushOrderDetail(source);
        }

        @Override
        public PushOrderDetail[] newArray(int size) {
            return new PushOrderDetail[size];
        }
    };
}
