/*
 * Carries a service rating for submission through BaseRequest, with its fields marked @Expose so
 * Gson includes them when serialization is limited to exposed fields. The constructor fills
 * supplierid and shopid from the wwtPrefs preferences, each defaulting to the empty string. The
 * rating scores, the comment and mshopid are left for the caller to set.
 */
package com.quasarel.simple.mantransaction.mainpage.activity;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseRequest;

/**
 * 提交服务评价请求
 */
public class RemarkserviceRequest extends BaseRequest {
    @Expose private String attitude;       //服务态度
    @Expose private String comment;     //评价
    @Expose private String efficiency;      //服务效率
    @Expose private String mshopid;
    @Expose private String professional;//专业能力
    @Expose private String supplierid;  //供应商ID
    @Expose private String shopid;      //门店ID

    public RemarkserviceRequest(Context context) {
        super(context);

        // sp is inherited from BaseRequest and is pointed at the wwtPrefs file here before the two
        // IDs are read.
        sp = context.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
        supplierid = sp.getString("prefs_str_supplierid", "");
        shopid = sp.getString("prefs_str_storeid", "");

    }

    public String getMshopid() {
        return mshopid;
    }

    public void setMshopid(String mshopid) {
        this.mshopid = mshopid;
    }

    public String getProfessional() {
        return professional;
    }

    public void setProfessional(String professional) {
        this.professional = professional;
    }

    public String getAttitude() {
        return attitude;
    }

    public void setAttitude(String attitude) {
        this.attitude = attitude;
    }

    public String getEfficiency() {
        return efficiency;
    }

    public void setEfficiency(String efficiency) {
        this.efficiency = efficiency;
    }

    public String getShopid() {
        return shopid;
    }



    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

}
