/*
 * Sends an opt value and an mshopid together with the supplier and shop ids, which come from the
 * "wwtPrefs" preferences at construction.
 */
package com.quasarel.simple.mantransaction.ms2.setting.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseRequest;

public class OporcelcardRequest extends BaseRequest {


    /**
     * Starts as "", as does mshopid, while supplierid and shopid have no initializer and are set
     * only by the constructor.
     */
    @Expose
    private String opt = "";

    @Expose
    private String mshopid = "";

    @Expose
    private String supplierid;

    @Expose
    private String shopid;

    public OporcelcardRequest(Context context) {
        super(context);

        sp = context.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
        supplierid = sp.getString("prefs_str_supplierid", "");
        shopid = sp.getString("prefs_str_storeid", "");
    }

    public String getOpt() {
        return opt;
    }

    public void setOpt(String opt) {
        this.opt = opt;
    }

    public String getMshopid() {
        return mshopid;
    }

    public void setMshopid(String mshopid) {
        this.mshopid = mshopid;
    }
}
