/*
 * Models the reply that supplies the choices for the order-search bar: seven lists of option
 * entries (shops, months, payment ways, order states, third-party payments, recent dates and
 * optparam), plus timespan and tip strings. Gson fills the @Expose fields; every getter returns
 * its field as stored, so a list absent from the reply is null rather than empty. Only the nested
 * ThirdPayParam implements Parcelable.
 */
package com.quasarel.simple.dataservice.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.entity.DatePair;
import com.quasarel.simple.entity.Monthp;
import com.quasarel.simple.entity.NameIdPair;
import com.quasarel.simple.entity.OrderState;
import com.quasarel.simple.entity.Payway;

import java.util.List;

/**
 * 交易查询搜索栏的申请参数响应类
 */
public class GetMoptOrderParamResponse extends BaseResponse {
    @Expose
    private List<NameIdPair> shopparam; //店铺数据
    @Expose
    private List<NameIdPair> optparam;
    @Expose
    private List<Monthp> monthparam; //月份数据
    @Expose
    private List<Payway> settlparam; //支付方式
    @Expose
    private List<OrderState> stateparam; //支付状态
    /**
     * Unlike the other lists, its element type is declared in this file, as ThirdPayParam.
     */
    @Expose
    private List<ThirdPayParam> thirdpayparam; //第三方支付
    @Expose
    private String timespan;
    @Expose
    private List<DatePair> shortdateparam; //近期时间集合
    @Expose
    private String tip;


    public List<NameIdPair> getShopparam() {
        return shopparam;
    }

    public void setShopparam(List<NameIdPair> shopparam) {
        this.shopparam = shopparam;
    }

    public List<Monthp> getMonthparam() {
        return monthparam;
    }

    public void setMonthparam(List<Monthp> monthparam) {
        this.monthparam = monthparam;
    }

    public List<NameIdPair> getOptparam() {
        return optparam;
    }

    public void setOptparam(List<NameIdPair> optparam) {
        this.optparam = optparam;
    }

    /**
     * timespan is stored and returned untouched; this class does not read it.
     */
    public String getTimespan() {
        return timespan;
    }

    public void setTimespan(String timespan) {
        this.timespan = timespan;
    }

    public List<DatePair> getShortdateparam() {
        return shortdateparam;
    }

    public void setShortdateparam(List<DatePair> shortdateparam) {
        this.shortdateparam = shortdateparam;
    }

    public List<OrderState> getStateparam() {
        return stateparam;
    }

    public void setStateparam(List<OrderState> stateparam) {
        this.stateparam = stateparam;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public List<Payway> getSettlparam() {
        return settlparam;
    }

    public void setSettlparam(List<Payway> settlparam) {
        this.settlparam = settlparam;
    }

    public List<ThirdPayParam> getThirdpayparam() {
        return thirdpayparam;
    }

    public void setThirdpayparam(List<ThirdPayParam> thirdpayparam) {
        this.thirdpayparam = thirdpayparam;
    }

    /**
     * A single third-party payment option made of an id and a name string; getters and setters
     * pass values through unchanged.
     */
    public static class ThirdPayParam implements Parcelable {
        @Expose
        private String id;
        @Expose
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Writes id, then name; ThirdPayParam(Parcel) reads in the same order, so changing one
         * without the other would swap the two values.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.name);
        }

        public ThirdPayParam() {
        }

        /**
         * Both fields come back null if they were null when written, since writeString and
         * readString carry null through.
         */
        protected ThirdPayParam(Parcel in) {
            this.id = in.readString();
            this.name = in.readString();
        }

        /**
         * Lets a Parcel or createTypedArrayList rebuild ThirdPayParam entries; newArray only
         * allocates an array of nulls.
         */
        public static final Parcelable.Creator<ThirdPayParam> CREATOR = new Parcelable.Creator<ThirdPayParam>() {
            @Override
            public ThirdPayParam createFromParcel(Parcel source) {
                return new ThirdPayParam(source);
            }

            @Override
            public ThirdPayParam[] newArray(int size) {
                return new ThirdPayParam[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
