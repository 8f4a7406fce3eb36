/*
 * Order summary query that adds seven exposed string filters to BaseRequest: begintime, endtime,
 * shopids, optids, state, directway and thirdpaytype. Every field starts null and changes only
 * through its setter, which stores the string unchanged; the class neither parses the times nor
 * checks that begintime precedes endtime.
 */
package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

public class GetsumorderqueryRequest extends BaseRequest {

    @Expose
    private String begintime;

    @Expose
    private String endtime;

    /**
     * shopids and optids are single strings, not lists, so any grouping of several ids must
     * already be done by the caller.
     */
    @Expose
    private String shopids;

    @Expose
    private String optids;

    @Expose
    private String state;

    @Expose
    private String directway;

    @Expose
    private String thirdpaytype;

    public GetsumorderqueryRequest(Context context) {
        super(context);
    }

    public String getBegintime() {
        return begintime;
    }

    public void setBegintime(String begintime) {
        this.begintime = begintime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getShopids() {
        return shopids;
    }

    public void setShopids(String shopids) {
        this.shopids = shopids;
    }

    public String getOptids() {
        return optids;
    }

    public void setOptids(String optids) {
        this.optids = optids;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getDirectway() {
        return directway;
    }

    public void setDirectway(String directway) {
        this.directway = directway;
    }

    public String getThirdpaytype() {
        return thirdpaytype;
    }

    public void setThirdpaytype(String thirdpaytype) {
        this.thirdpaytype = thirdpaytype;
    }
}
