/*
 * Carries an ad URL string for the command "clickappad", with a getter, a setter and no default
 * value.
 */
package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

public class ClickAppAdRequest extends BaseRequest{

    public ClickAppAdRequest(Context context) {
        super(context);
    }

    @Expose
    private String ad_url;

    public String getAd_url() {
        return ad_url;
    }

    public void setAd_url(String ad_url) {
        this.ad_url = ad_url;
    }

}
