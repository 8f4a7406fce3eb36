/*
 * Carries a phone type for the command "getappad".
 */
package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

public class GetAppAdRequest extends BaseRequest{

    public GetAppAdRequest(Context context) {
        super(context);
    }

    /**
     * Defaults to "2" unless setPhonetype replaces it before the request is used.
     */
    @Expose
    private String phonetype = "2";

    public String getPhonetype() {
        return phonetype;
    }

    public void setPhonetype(String phonetype) {
        this.phonetype = phonetype;
    }
}
