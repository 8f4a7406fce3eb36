/*
 * Gson model holding a count string and two lists of ShopSumState.
 */
package com.quasarel.simple.entity;

import com.google.gson.annotations.Expose;

import java.util.List;

public class ShopSumStateBusiness {

    /**
     * audnum is a separate string, not computed from auddata, so the two can disagree; either list
     * is null if its key is absent from the JSON.
     */
    @Expose
    private String audnum;
    @Expose
    private List<ShopSumState> auddata;
    @Expose
    private List<ShopSumState> onlinedata;

    public String getAudnum() {
        return audnum;
    }

    public void setAudnum(String audnum) {
        this.audnum = audnum;
    }

    public List<ShopSumState> getAuddata() {
        return auddata;
    }

    public void setAuddata(List<ShopSumState> auddata) {
        this.auddata = auddata;
    }

    public List<ShopSumState> getOnlinedata() {
        return onlinedata;
    }

    public void setOnlinedata(List<ShopSumState> onlinedata) {
        this.onlinedata = onlinedata;
    }

}
