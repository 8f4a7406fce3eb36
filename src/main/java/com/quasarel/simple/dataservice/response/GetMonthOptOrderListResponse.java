/*
 * Models the reply for a month of trading days: a DateBusiness with month totals, a tip, a page
 * marker and a list of TotalDaydata, each holding one day's totals and its Data orders. Gson fills
 * the @Expose fields from the reply, and the outer getters read through business, turning empty
 * values into defaults. saveData copies the update timestamp into a SharedPreferences editor.
 * Amounts and counts are kept as strings exactly as received and are not parsed here.
 */
package com.quasarel.simple.dataservice.response;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * 获取每月交易日列表响应
 */
public class GetMonthOptOrderListResponse extends BaseResponse {
    /**
     * Stays null until Gson sets it or setBusiness is called; saveData tolerates null, the other
     * outer getters do not.
     */
    @Expose
    private DateBusiness business; //返回业务数据

    public DateBusiness getBusiness() {
        return business;
    }

    public void setBusiness(DateBusiness business) {
        this.business = business;
    }

    /**
     * TextUtils.isEmpty is true for null and for "", so a missing or empty p yields "1" and any
     * other value is returned as is: p "3" gives "3". business must be non-null, or the call
     * throws NullPointerException.
     */
    public String getNextpage() {
        return TextUtils.isEmpty(business.getP()) ? "1" : business.getP();
    }

    /**
     * Puts updatetimestamp under the key prefs_str_order_list_stamp only when business exists and
     * the value is non-empty, so a reply without a timestamp leaves any earlier stored value
     * untouched. This method puts the value but does not call apply or commit on the editor.
     */
    @Override
    protected void saveData(SharedPreferences.Editor editor, Context context) {
        if (business != null && !TextUtils.isEmpty(business.getUpdatetimestamp()))
            editor.putString("prefs_str_order_list_stamp", business.getUpdatetimestamp());
    }

    /**
     * This and the next three getters map a null or empty business field to "" and need business
     * to be non-null; unlike saveData they do not check it.
     */
    public String getTip() {
        return TextUtils.isEmpty(business.getTip()) ? "" : business.getTip();
    }

    public String getOrdercount() {
        return TextUtils.isEmpty(business.getOrdercount()) ? "" : business.getOrdercount();
    }

    public String getOrderamount() {
        return TextUtils.isEmpty(business.getOrderamount()) ? "" : business.getOrderamount();
    }

    public String getReceivedamount() {
        return TextUtils.isEmpty(business.getReceivedamount()) ? "" : business.getReceivedamount();
    }

    /**
     * 返回业务数据
     */
    public static class DateBusiness {
        @Expose
        private String ordercount;  //交易统计：总交易笔数
        @Expose
        private String orderamount; //总交易金额
        @Expose
        private String receivedamount;  //实收总金额
        @Expose
        private String tip;  //提示信息
        /**
         * p is the page marker the outer getNextpage reads; an empty or absent value there means
         * page "1".
         */
        @Expose
        private String p;
        @Expose
        private String isplay;
        @Expose
        private String timespan;
        /**
         * updatetimestamp is the only field saveData persists.
         */
        @Expose
        private String updatetimestamp;
        /**
         * Per-day entries; the list is null when the reply omits it, since no default is set.
         */
        @Expose
        private List<TotalDaydata> totaldaydata;


        public String getTip() {
            return tip;
        }

        public void setTip(String tip) {
            this.tip = tip;
        }

        public String getOrdercount() {
            return ordercount;
        }

        public void setOrdercount(String ordercount) {
            this.ordercount = ordercount;
        }

        public String getOrderamount() {
            return orderamount;
        }

        public void setOrderamount(String orderamount) {
            this.orderamount = orderamount;
        }

        public String getReceivedamount() {
            return receivedamount;
        }

        public void setReceivedamount(String receivedamount) {
            this.receivedamount = receivedamount;
        }

        /**
         * Returns p raw, possibly null or empty; the outer getNextpage applies the "1" default.
         */
        public String getP() {
            return p;
        }

        public void setP(String p) {
            this.p = p;
        }

        public String getUpdatetimestamp() {
            return updatetimestamp;
        }

        public void setUpdatetimestamp(String updatetimestamp) {
            this.updatetimestamp = updatetimestamp;
        }


        /**
         * 每日订单集合
         */
        public List<TotalDaydata> getTotaldaydata() {
            return totaldaydata;
        }

        public void setTotaldaydata(List<TotalDaydata> totaldaydata) {
            this.totaldaydata = totaldaydata;
        }

        public String getIsplay() {
            return isplay;
        }

        public void setIsplay(String isplay) {
            this.isplay = isplay;
        }

        /**
         * timespan and isplay are stored and returned untouched; nothing in this file reads them.
         */
        public String getTimespan() {
            return timespan;
        }

        public void setTimespan(String timespan) {
            this.timespan = timespan;
        }


    }

    /**
     * 某天的订单集合
     */
    public static class TotalDaydata {
        /**
         * These fields hold one day's values as strings with no parsing; data holds that day's
         * Data orders, and all getters return values as stored, null included.
         */
        @Expose
        private String ordercount;
        @Expose
        private String orderamount;
        @Expose
        private String receivedamount;
        @Expose
        private String date;
        /**
         * Order list for this day; null when the reply omits it.
         */
        @Expose
        private List<Data> data;
        @Expose
        private String datedesc;

        public String getOrdercount() {
            return ordercount;
        }

        public void setOrdercount(String ordercount) {
            this.ordercount = ordercount;
        }

        public String getOrderamount() {
            return orderamount;
        }

        public void setOrderamount(String orderamount) {
            this.orderamount = orderamount;
        }

        public String getReceivedamount() {
            return receivedamount;
        }

        public void setReceivedamount(String receivedamount) {
            this.receivedamount = receivedamount;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getDatedesc() {
            return datedesc;
        }

        public void setDatedesc(String datedesc) {
            this.datedesc = datedesc;
        }

        public List<Data> getData() {
            return data;
        }

        public void setData(List<Data> data) {
            this.data = data;
        }

    }

    /**
     * 单个订单详情
     */
    public static class Data {
        /**
         * Every Data field is a string taken as is from the reply; only getConfirmcode maps null
         * to "", the other getters may return null.
         */
        @Expose
        private String orderid; //订单流水号
        @Expose
        private String confirmcode;  //确认码
        @Expose
        private String orderamount;  //订单金额
        @Expose
        private String receivedamount;  //实收金额
        @Expose
        private String memberamount;  //会员支付金额
        @Expose
        private String prepaidamt;  //预付款支付金额
        @Expose
        private String favourableamt;  //优惠金额
        /**
         * ischeck and ischeckdesc arrive as two separate strings; this class does not check their
         * values or keep them in step.
         */
        @Expose
        private String ischeck;   //是否可以相互对帐标记
        @Expose
        private String ischeckdesc;   //是否可以相互对帐标记描述
        @Expose
        private String isusedrate;  //是否使用积分
        @Expose
        private String colltype;
        /**
         * paytype, opttime and orderstatus are plain strings here; no mapping from id to text is
         * done in this class, and the desc fields carry the text as received.
         */
        @Expose
        private String paytype; //支付方式id
        @Expose
        private String opttime; //最后操作时间
        @Expose
        private String orderstatus; //订单状态
        @Expose
        private String orderstatusdesc; //订单状态 描述
        @Expose
        private String ordercastdesc; //订单跳转类别 描述


        public String getOrderid() {
            return orderid;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }

        /**
         * Returns "" for a missing confirm code so callers can show it directly; the field itself
         * keeps null.
         */
        public String getConfirmcode() {
            return confirmcode == null ? "" : confirmcode;
        }

        public void setConfirmcode(String confirmcode) {
            this.confirmcode = confirmcode;
        }

        public String getIsusedrate() {
            return isusedrate;
        }

        public void setIsusedrate(String isusedrate) {
            this.isusedrate = isusedrate;
        }

        public String getPaytype() {
            return paytype;
        }

        public void setPaytype(String paytype) {
            this.paytype = paytype;
        }

        public String getOpttime() {
            return opttime;
        }

        public void setOpttime(String opttime) {
            this.opttime = opttime;
        }

        public String getOrderstatus() {
            return orderstatus;
        }

        public void setOrderstatus(String orderstatus) {
            this.orderstatus = orderstatus;
        }

        public String getOrderstatusdesc() {
            return orderstatusdesc;
        }

        public void setOrderstatusdesc(String orderstatusdesc) {
            this.orderstatusdesc = orderstatusdesc;
        }

        public String getOrdercastdesc() {
            return ordercastdesc;
        }

        public void setOrdercastdesc(String ordercastdesc) {
            this.ordercastdesc = ordercastdesc;
        }

        public String getOrderamount() {
            return orderamount;
        }

        public void setOrderamount(String orderamount) {
            this.orderamount = orderamount;
        }

        public String getReceivedamount() {
            return receivedamount;
        }

        public void setReceivedamount(String receivedamount) {
            this.receivedamount = receivedamount;
        }

        public String getFavourableamt() {
            return favourableamt;
        }

        public void setFavourableamt(String favourableamt) {
            this.favourableamt = favourableamt;
        }

        public String getIscheck() {
            return ischeck;
        }

        public void setIscheck(String ischeck) {
            this.ischeck = ischeck;
        }

        public String getIscheckdesc() {
            return ischeckdesc;
        }

        public void setIscheckdesc(String ischeckdesc) {
            this.ischeckdesc = ischeckdesc;
        }

        public String getColltype() {
            return colltype;
        }

        public void setColltype(String colltype) {
            this.colltype = colltype;
        }

        public String getMemberamount() {
            return memberamount;
        }

        public void setMemberamount(String memberamount) {
            this.memberamount = memberamount;
        }

        public String getPrepaidamt() {
            return prepaidamt;
        }

        public void setPrepaidamt(String prepaidamt) {
            this.prepaidamt = prepaidamt;
        }
    }
}
