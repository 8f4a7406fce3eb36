/*
 * Carries just the supplier and shop ids, copied from "wwtPrefs" at construction and defaulting to
 * ""; nothing else can be set, so build a fresh instance after those preferences change.
 */
package com.quasarel.simple.mantransaction.ms2.setting.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseRequest;

public class IfcardactiveRequest extends BaseRequest {


    @Expose
    private String supplierid;

    @Expose
    private String shopid;

    public IfcardactiveRequest(Context context) {
        super(context);

        sp = context.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
        supplierid = sp.getString("prefs_str_supplierid", "");
        shopid = sp.getString("prefs_str_storeid", "");
    }


}
