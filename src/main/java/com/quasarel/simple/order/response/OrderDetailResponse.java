/*
 * Models the order detail reply. Gson fills a single Business object, which carries flat string
 * fields plus four nested types: PayInfo entries, ExtraInfo label and amount pairs for recharge
 * gifts and consumption discounts, and one RefundInfo. Business and each nested type implement
 * Parcelable, so the parsed detail can be passed through an Intent or Bundle and rebuilt with all
 * of its lists and the refund intact. Each type's writeToParcel and its Parcel constructor must
 * keep the same field order, because that order is the only thing that maps values back to fields.
 */
package com.quasarel.simple.order.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.response.BaseResponse;

import java.util.ArrayList;

public class OrderDetailResponse extends BaseResponse {


    /**
     * Holds the whole detail; it is null if the reply has no matching key.
     */
    @Expose
    private Business business;

    public Business getBusiness() {
        return business;
    }

    public void setBusiness(Business business) {
        this.business = business;
    }

    /**
     * Parcelable, so the whole detail, including nested lists and the refund, can be carried in a
     * Parcel. Gson builds it through the no-argument constructor.
     */
    public static class Business implements Parcelable {

        /**
         * Amounts are kept as strings exactly as received; nothing in this type parses or checks
         * them, so code doing arithmetic must handle null or non-numeric text itself.
         */
        @Expose
        public String realamount;
        @Expose
        public String berefund;
        @Expose
        public String consumeamount;
        @Expose
        public String orderid;
        @Expose
        public String wxorderid;
        @Expose
        public String membercard;
        @Expose
        public String shopname;
        @Expose
        public String personname;
        @Expose
        public String servicetypedesc;
        /**
         * Each PayInfo is parceled as a list element, which is why PayInfo must also be
         * Parcelable.
         */
        @Expose
        public ArrayList<PayInfo> paylist;
        @Expose
        public String paystatus;
        @Expose
        public String paystatusdesc;
        /**
         * Recharge gifts and consumption discounts share the ExtraInfo shape, a label with an
         * amount, so one row layout can render either list.
         */
        @Expose
        public ArrayList<ExtraInfo> rechargegift;
        @Expose
        public ArrayList<ExtraInfo> consumediscount;
        /**
         * A single nested object rather than a list; it can be null when the reply has no refund
         * data.
         */
        @Expose
        public RefundInfo refund;
        @Expose
        public String remark;

        /**
         * Unlike the fields above, these four can be reached only through accessors. Gson still
         * fills them because it sets private fields by reflection.
         */
        @Expose
        private String postype;
        @Expose
        private String freeze;
        @Expose
        private String roomnum;
        @Expose
        private String preauthstatus;

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getPostype() {
            return postype;
        }

        public void setPostype(String postype) {
            this.postype = postype;
        }

        public String getFreeze() {
            return freeze;
        }

        public void setFreeze(String freeze) {
            this.freeze = freeze;
        }

        public String getRoomnum() {
            return roomnum;
        }

        public void setRoomnum(String roomnum) {
            this.roomnum = roomnum;
        }

        public String getPreauthstatus() {
            return preauthstatus;
        }

        public void setPreauthstatus(String preauthstatus) {
            this.preauthstatus = preauthstatus;
        }

        public String getBerefund() {
            return berefund;
        }

        public void setBerefund(String berefund) {
            this.berefund = berefund;
        }

        public String getRealamount() {
            return realamount;
        }

        public void setRealamount(String realamount) {
            this.realamount = realamount;
        }

        public String getConsumeamount() {
            return consumeamount;
        }

        public void setConsumeamount(String consumeamount) {
            this.consumeamount = consumeamount;
        }

        public String getOrderid() {
            return orderid;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }

        public String getWxorderid() {
            return wxorderid;
        }

        public void setWxorderid(String wxorderid) {
            this.wxorderid = wxorderid;
        }

        public String getMembercard() {
            return membercard;
        }

        public void setMembercard(String membercard) {
            this.membercard = membercard;
        }

        public String getShopname() {
            return shopname;
        }

        public void setShopname(String shopname) {
            this.shopname = shopname;
        }

        public String getPersonname() {
            return personname;
        }

        public void setPersonname(String personname) {
            this.personname = personname;
        }

        public String getServicetypedesc() {
            return servicetypedesc;
        }

        public void setServicetypedesc(String servicetypedesc) {
            this.servicetypedesc = servicetypedesc;
        }

        public String getPaystatus() {
            return paystatus;
        }

        public void setPaystatus(String paystatus) {
            this.paystatus = paystatus;
        }

        public String getPaystatusdesc() {
            return paystatusdesc;
        }

        public void setPaystatusdesc(String paystatusdesc) {
            this.paystatusdesc = paystatusdesc;
        }

        public ArrayList<ExtraInfo> getRechargegift() {
            return rechargegift;
        }

        public void setRechargegift(ArrayList<ExtraInfo> rechargegift) {
            this.rechargegift = rechargegift;
        }

        public ArrayList<ExtraInfo> getConsumediscount() {
            return consumediscount;
        }

        public void setConsumediscount(ArrayList<ExtraInfo> consumediscount) {
            this.consumediscount = consumediscount;
        }

        public RefundInfo getRefund() {
            return refund;
        }

        public ArrayList<PayInfo> getPaylist() {
            return paylist;
        }

        public void setPaylist(ArrayList<PayInfo> paylist) {
            this.paylist = paylist;
        }

        public void setRefund(RefundInfo refund) {
            this.refund = refund;
        }

        /**
         * Zero declares that the flattened data holds no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The write order here is the format. The constructor below must read in the same order.
         * For example, adding one writeString right after orderid without a matching read would
         * put that value into wxorderid and shift every later string down one field.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.realamount);
            dest.writeString(this.berefund);
            dest.writeString(this.consumeamount);
            dest.writeString(this.orderid);
            dest.writeString(this.wxorderid);
            dest.writeString(this.membercard);
            dest.writeString(this.shopname);
            dest.writeString(this.personname);
            dest.writeString(this.servicetypedesc);
            // writeList records the size and then each element with its type, so the reader needs
            // a class loader that can find PayInfo.
            dest.writeList(this.paylist);
            dest.writeString(this.paystatus);
            dest.writeString(this.paystatusdesc);
            dest.writeList(this.rechargegift);
            dest.writeList(this.consumediscount);
            // writeParcelable records the concrete class before its fields, and it also accepts a
            // null refund.
            dest.writeParcelable(this.refund, flags);
            dest.writeString(this.remark);
            dest.writeString(this.postype);
            dest.writeString(this.freeze);
            dest.writeString(this.roomnum);
            dest.writeString(this.preauthstatus);
        }

        /**
         * No-argument constructor used by Gson and by code that builds a Business by hand.
         */
        public Business() {
        }

        /**
         * Reached only through CREATOR. It reads each value in exactly the order writeToParcel
         * wrote it.
         */
        protected Business(Parcel in) {
            this.realamount = in.readString();
            this.berefund = in.readString();
            this.consumeamount = in.readString();
            this.orderid = in.readString();
            this.wxorderid = in.readString();
            this.membercard = in.readString();
            this.shopname = in.readString();
            this.personname = in.readString();
            this.servicetypedesc = in.readString();
            // readList fills the list it is given instead of returning one, so the field has to be
            // created first. As a result, paylist is never null on an unparceled Business,
            // although Gson leaves it null when the key is missing.
            this.paylist = new ArrayList<PayInfo>();
            in.readList(this.paylist, PayInfo.class.getClassLoader());
            this.paystatus = in.readString();
            this.paystatusdesc = in.readString();
            // Same pattern as paylist, so the gift and discount lists are also non-null after
            // unparceling.
            this.rechargegift = new ArrayList<ExtraInfo>();
            in.readList(this.rechargegift, ExtraInfo.class.getClassLoader());
            this.consumediscount = new ArrayList<ExtraInfo>();
            in.readList(this.consumediscount, ExtraInfo.class.getClassLoader());
            // The RefundInfo class loader lets readParcelable resolve the class name that
            // writeParcelable stored.
            this.refund = in.readParcelable(RefundInfo.class.getClassLoader());
            this.remark = in.readString();
            this.postype = in.readString();
            this.freeze = in.readString();
            this.roomnum = in.readString();
            this.preauthstatus = in.readString();
        }

        /**
         * Android looks up this exact public static field by name to rebuild a Business from a
         * Parcel, including when it is an element read by readList or readParcelable.
         */
        public static final Parcelable.Creator<Business> CREATOR = new Parcelable.Creator<Business>() {
            @Override
            public Business createFromParcel(Parcel source) {
                return new Business(source);
            }

            @Override
            public Business[] newArray(int size) {
                // Allocates a typed array so Parcel can unmarshal arrays of Business.
                return new Business[size];
            }
        };
    }

    /**
     * A label and amount pair used for both the recharge gift list and the consumption discount
     * list.
     */
    public static class ExtraInfo implements Parcelable {


        @Expose
        public String label;
        @Expose
        public String amount;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes two strings; the Parcel constructor reads them back in the same order, label
         * first.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.label);
            dest.writeString(this.amount);
        }

        /**
         * Used by CREATOR when the list in Business is read back from a Parcel.
         */
        protected ExtraInfo(Parcel in) {
            this.label = in.readString();
            this.amount = in.readString();
        }

        public static final Parcelable.Creator<ExtraInfo> CREATOR = new Parcelable.Creator<ExtraInfo>() {
            @Override
            public ExtraInfo createFromParcel(Parcel source) {
                return new ExtraInfo(source);
            }

            @Override
            public ExtraInfo[] newArray(int size) {
                return new ExtraInfo[size];
            }
        };

        /**
         * Gson uses this constructor when it builds list elements from JSON.
         */
        public ExtraInfo() {
        }
    }

    /**
     * The refund attached to an order detail, with five string fields. It is parceled on its own
     * through writeParcelable.
     */
    public static class RefundInfo implements Parcelable {

        @Expose
        public String account;
        @Expose
        public String amount;
        @Expose
        public String rtime;
        @Expose
        public String refundpeople;
        @Expose
        public String deviceremark;

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getRtime() {
            return rtime;
        }

        public void setRtime(String rtime) {
            this.rtime = rtime;
        }

        public String getRefundpeople() {
            return refundpeople;
        }

        public void setRefundpeople(String refundpeople) {
            this.refundpeople = refundpeople;
        }

        public String getDeviceremark() {
            return deviceremark;
        }

        public void setDeviceremark(String deviceremark) {
            this.deviceremark = deviceremark;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Five strings in a fixed order that the Parcel constructor reads back the same way.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.account);
            dest.writeString(this.amount);
            dest.writeString(this.rtime);
            dest.writeString(this.refundpeople);
            dest.writeString(this.deviceremark);
        }

        public RefundInfo() {
        }

        /**
         * Reads the fields in write order: account, amount, rtime, refundpeople, deviceremark.
         */
        protected RefundInfo(Parcel in) {
            this.account = in.readString();
            this.amount = in.readString();
            this.rtime = in.readString();
            this.refundpeople = in.readString();
            this.deviceremark = in.readString();
        }

        public static final Parcelable.Creator<RefundInfo> CREATOR = new Parcelable.Creator<RefundInfo>() {
            @Override
            public RefundInfo createFromParcel(Parcel source) {
                return new RefundInfo(source);
            }

            @Override
            public RefundInfo[] newArray(int size) {
                return new RefundInfo[size];
            }
        };
    }

    /**
     * One payment entry in paylist. payamount, settleamount, rate and charge are stored as
     * separate strings, and nothing here checks that they agree with one another.
     */
    public static class PayInfo implements Parcelable {

        @Expose
        public String paytype;
        @Expose
        public String paytypedesc;
        @Expose
        public String payamount;
        @Expose
        public String paytime;
        @Expose
        public String payment;
        @Expose
        public String settleamount;
        @Expose
        public String rate;
        @Expose
        public String charge;

        public String getPaytype() {
            return paytype;
        }

        public void setPaytype(String paytype) {
            this.paytype = paytype;
        }

        public String getPaytypedesc() {
            return paytypedesc;
        }

        public void setPaytypedesc(String paytypedesc) {
            this.paytypedesc = paytypedesc;
        }

        public String getPayamount() {
            return payamount;
        }

        public void setPayamount(String payamount) {
            this.payamount = payamount;
        }

        public String getPaytime() {
            return paytime;
        }

        public void setPaytime(String paytime) {
            this.paytime = paytime;
        }

        public String getPayment() {
            return payment;
        }

        public void setPayment(String payment) {
            this.payment = payment;
        }

        public String getSettleamount() {
            return settleamount;
        }

        public void setSettleamount(String settleamount) {
            this.settleamount = settleamount;
        }

        public String getRate() {
            return rate;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        public String getCharge() {
            return charge;
        }

        public void setCharge(String charge) {
            this.charge = charge;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The eight strings are written in declaration order; the Parcel constructor must mirror
         * this order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.paytype);
            dest.writeString(this.paytypedesc);
            dest.writeString(this.payamount);
            dest.writeString(this.paytime);
            dest.writeString(this.payment);
            dest.writeString(this.settleamount);
            dest.writeString(this.rate);
            dest.writeString(this.charge);
        }

        public PayInfo() {
        }

        /**
         * Mirrors writeToParcel field for field; reordering either side without the other would
         * silently swap values.
         */
        protected PayInfo(Parcel in) {
            this.paytype = in.readString();
            this.paytypedesc = in.readString();
            this.payamount = in.readString();
            this.paytime = in.readString();
            this.payment = in.readString();
            this.settleamount = in.readString();
            this.rate = in.readString();
            this.charge = in.readString();
        }

        public static final Parcelable.Creator<PayInfo> CREATOR = new Parcelable.Creator<PayInfo>() {
            @Override
            public PayInfo createFromParcel(Parcel source) {
                return new PayInfo(source);
            }

            @Override
            public PayInfo[] newArray(int size) {
                return new PayInfo[size];
            }
        };
    }
}
