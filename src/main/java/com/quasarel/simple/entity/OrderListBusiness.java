/*
 * Gson-mapped summary for an order list: the timespan, updatetimestamp and isplay strings plus a
 * TotalDaydata object nested in GetMonthOptOrderListResponse. Every accessor stores and returns
 * values unchanged, so absent fields read as null.
 */
package com.quasarel.simple.entity;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.response.GetMonthOptOrderListResponse;

/**
 * 运营版： “消费详情” 列表， 数据汇总
 */

public class OrderListBusiness {

    // 消费详情总条数
    @Expose
    private String timespan;
    // 消费详情创建时间
    @Expose
    private String updatetimestamp;
    // 是否为关键词查询： ture：关键词查询  false其他查询
    @Expose
    private String isplay;
    /**
     * The type comes from a response class, so this entity depends on that response package and
     * changes with it.
     */
    @Expose
    private GetMonthOptOrderListResponse.TotalDaydata totaldaydata;

    public String getUpdatetimestamp() {
        return updatetimestamp;
    }

    public void setUpdatetimestamp(String updatetimestamp) {
        this.updatetimestamp = updatetimestamp;
    }

    /**
     * The flag is held as a String, so it has to be compared as text rather than read as a
     * boolean; null means the key was absent.
     */
    public String getIsplay() {
        return isplay;
    }

    public void setIsplay(String isplay) {
        this.isplay = isplay;
    }

    public String getTimespan() {
        return timespan;
    }

    public void setTimespan(String timespan) {
        this.timespan = timespan;
    }

    public GetMonthOptOrderListResponse.TotalDaydata getTotaldaydata() {
        return totaldaydata;
    }

    public void setTotaldaydata(GetMonthOptOrderListResponse.TotalDaydata totaldaydata) {
        this.totaldaydata = totaldaydata;
    }
}
