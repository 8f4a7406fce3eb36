/*
 * Models a refund detail reply. Gson parses it into a Business object with order and refund fields
 * and two lists of ExtraInfo rows. None of these types is Parcelable, so the data is meant for
 * direct use after parsing rather than for passing in a Parcel. This ExtraInfo is a different
 * class from OrderDetailResponse.ExtraInfo even though both sit in the same package, so code using
 * both must qualify each by its outer class.
 */
package com.quasarel.simple.order.response;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.response.BaseResponse;

import java.util.ArrayList;

public class OrderRefundDetailResponse extends BaseResponse {

    @Expose
    private Business business;

    public Business getBusiness() {
        return business;
    }

    public void setBusiness(Business business) {
        this.business = business;
    }

    /**
     * A plain Gson target with public fields and matching accessors, so values can be changed
     * without going through the setters.
     */
    public static class Business {

        @Expose
        public String refundid;
        @Expose
        public String refundaccount;
        @Expose
        public String refundtime;
        @Expose
        public String orderid;
        @Expose
        public String consumeamount;
        @Expose
        public String shopname;
        @Expose
        public String refundcertificate;
        @Expose
        public String trademodel;
        /**
         * refundlist and other share one row type, so the same rendering code can handle both.
         * Either list is null when the reply has no matching key.
         */
        @Expose
        public ArrayList<ExtraInfo> refundlist;
        @Expose
        public ArrayList<ExtraInfo> other;

        public String getRefundcertificate() {
            return refundcertificate;
        }

        public void setRefundcertificate(String refundcertificate) {
            this.refundcertificate = refundcertificate;
        }

        public String getRefundid() {
            return refundid;
        }

        public void setRefundid(String refundid) {
            this.refundid = refundid;
        }

        public String getRefundaccount() {
            return refundaccount;
        }

        public void setRefundaccount(String refundaccount) {
            this.refundaccount = refundaccount;
        }

        public String getRefundtime() {
            return refundtime;
        }

        public void setRefundtime(String refundtime) {
            this.refundtime = refundtime;
        }

        public String getOrderid() {
            return orderid;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }

        public String getConsumeamount() {
            return consumeamount;
        }

        public void setConsumeamount(String consumeamount) {
            this.consumeamount = consumeamount;
        }

        public String getShopname() {
            return shopname;
        }

        public void setShopname(String shopname) {
            this.shopname = shopname;
        }

        public String getTrademodel() {
            return trademodel;
        }

        public void setTrademodel(String trademodel) {
            this.trademodel = trademodel;
        }

        public ArrayList<ExtraInfo> getRefundlist() {
            return refundlist;
        }

        public void setRefundlist(ArrayList<ExtraInfo> refundlist) {
            this.refundlist = refundlist;
        }

        public ArrayList<ExtraInfo> getOther() {
            return other;
        }

        public void setOther(ArrayList<ExtraInfo> other) {
            this.other = other;
        }

    }

    /**
     * Adds status, statusdesc and paytype to the label and amount pair. It is not Parcelable,
     * unlike the ExtraInfo in OrderDetailResponse.
     */
    public static class ExtraInfo {

        /**
         * status and statusdesc are stored independently; nothing here derives one from the other
         * or checks that they match.
         */
        @Expose
        public String status;
        @Expose
        public String paytype;
        @Expose
        public String label;
        @Expose
        public String amount;
        @Expose
        public String statusdesc;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getPaytype() {
            return paytype;
        }

        public void setPaytype(String paytype) {
            this.paytype = paytype;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getStatusdesc() {
            return statusdesc;
        }

        public void setStatusdesc(String statusdesc) {
            this.statusdesc = statusdesc;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

    }
}
