/*
 * Carries one app advertisement: its URL, picture value, type and end day, all strings. Their
 * underscore names are the JSON keys they map to, so renaming a field changes which key fills it.
 */
package com.quasarel.simple.dataservice.response;

import com.google.gson.annotations.Expose;

public class GetAppAdResponse extends BaseResponse {

    @Expose
    private String ad_url;
    @Expose
    private String ad_pics;
    @Expose
    private String ad_type;
    @Expose
    private String end_day;

    public String getAd_url() {
        return ad_url;
    }

    public void setAd_url(String ad_url) {
        this.ad_url = ad_url;
    }

    public String getAd_pics() {
        return ad_pics;
    }

    public void setAd_pics(String ad_pics) {
        this.ad_pics = ad_pics;
    }

    public String getAd_type() {
        return ad_type;
    }

    public void setAd_type(String ad_type) {
        this.ad_type = ad_type;
    }

    public String getEnd_day() {
        return end_day;
    }

    public void setEnd_day(String end_day) {
        this.end_day = end_day;
    }
}
