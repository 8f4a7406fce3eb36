/*
 * Carries a date and a page index, written only through setters, for the command
 * "getorderlistbydate". Both are Strings passed on as given.
 */
package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

public class GetOrderListByDateRequest extends BaseRequest {

    public GetOrderListByDateRequest(Context context) {
        super(context);
    }

    @Expose
    private String date;
    @Expose
    private String pageindex;

    public void setDate(String date) {
        this.date = date;
    }

    public void setPageindex(String pageindex) {
        this.pageindex = pageindex;
    }
}
