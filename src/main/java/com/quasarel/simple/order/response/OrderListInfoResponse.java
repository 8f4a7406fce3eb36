package com.quasarel.simple.order.response;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.response.BaseResponse;

import java.util.ArrayList;

/**
 * 订单列表：每页的订单（datalist），p 为下一页页码（没有更多时为空）
 */
public class OrderListInfoResponse extends BaseResponse {

    @Expose
    private Business business;

    public Business getBusiness() {
        return business;
    }

    public void setBusiness(Business business) {
        this.business = business;
    }

    public static class Business {
        @Expose
        private String p;
        @Expose
        private ArrayList<OrderInfo> datalist;

        public String getP() {
            return p;
        }

        public void setP(String p) {
            this.p = p;
        }

        public ArrayList<OrderInfo> getDatalist() {
            return datalist;
        }

        public void setDatalist(ArrayList<OrderInfo> datalist) {
            this.datalist = datalist;
        }
    }

    /**
     * 一笔订单，或者一天的汇总（type 1：label、ordercount、amount、rmoney、tconsume）；type -1 为分隔行
     */
    public static class OrderInfo {
        @Expose
        private String orderid;
        @Expose
        private String date;
        @Expose
        private String label;
        @Expose
        private String time;
        @Expose
        private String paytime;
        @Expose
        private String amount;
        @Expose
        private String rmoney;
        @Expose
        private String ordercount;
        @Expose
        private String tconsume;
        @Expose
        private String paymenttype;
        @Expose
        private String pts;
        @Expose
        private String servicedesc;
        @Expose
        private String accountname;
        @Expose
        private String orderlabel;
        @Expose
        private String preamount;
        @Expose
        private ArrayList<LabelInfo> labellist;
        private int type;

        public String getOrderid() {
            return orderid;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getPayTime() {
            return paytime;
        }

        public void setPayTime(String paytime) {
            this.paytime = paytime;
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

        public String getOrdercount() {
            return ordercount;
        }

        public void setOrdercount(String ordercount) {
            this.ordercount = ordercount;
        }

        public String getTconsume() {
            return tconsume;
        }

        public void setTconsume(String tconsume) {
            this.tconsume = tconsume;
        }

        public String getPaymenttype() {
            return paymenttype;
        }

        public void setPaymenttype(String paymenttype) {
            this.paymenttype = paymenttype;
        }

        public String getPts() {
            return pts;
        }

        public void setPts(String pts) {
            this.pts = pts;
        }

        public String getServicedesc() {
            return servicedesc;
        }

        public void setServicedesc(String servicedesc) {
            this.servicedesc = servicedesc;
        }

        public String getAccountname() {
            return accountname;
        }

        public void setAccountname(String accountname) {
            this.accountname = accountname;
        }

        public String getOrderlabel() {
            return orderlabel;
        }

        public void setOrderlabel(String orderlabel) {
            this.orderlabel = orderlabel;
        }

        public String getPreamount() {
            return preamount;
        }

        public void setPreamount(String preamount) {
            this.preamount = preamount;
        }

        public ArrayList<LabelInfo> getLabellist() {
            return labellist;
        }

        public void setLabellist(ArrayList<LabelInfo> labellist) {
            this.labellist = labellist;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    public static class LabelInfo {
        @Expose
        private String labeltype;
        @Expose
        private String labeldesc;

        public String getLabeltype() {
            return labeltype;
        }

        public void setLabeltype(String labeltype) {
            this.labeltype = labeltype;
        }

        public String getLabeldesc() {
            return labeldesc;
        }

        public void setLabeldesc(String labeldesc) {
            this.labeldesc = labeldesc;
        }
    }
}
