/*
 * Carries a supplier id, an activity id and a close type for the command "closecoupon". None has a
 * default, so each remains null until set.
 */
package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

public class CloseCouponRequest extends BaseRequest {

    /**
     * Unlike BaseInfoRequest, this is not pre-filled from preferences, so the caller must set it.
     */
    @Expose
    private String supplierid;
    @Expose
    private String activityid;
    @Expose
    private String closetype;

    public CloseCouponRequest(Context context) {
        super(context);
    }

    public String getSupplierid() {
        return supplierid;
    }

    public void setSupplierid(String supplierid) {
        this.supplierid = supplierid;
    }

    public String getActivityid() {
        return activityid;
    }

    public void setActivityid(String activityid) {
        this.activityid = activityid;
    }

    public String getClosetype() {
        return closetype;
    }

    public void setClosetype(String closetype) {
        this.closetype = closetype;
    }
}
