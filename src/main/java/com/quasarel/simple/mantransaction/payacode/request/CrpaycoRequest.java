package com.quasarel.simple.mantransaction.payacode.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseInfoRequest;

/**
 * 创建收款码（收款项目）
 */
public class CrpaycoRequest extends BaseInfoRequest {

    @Expose
    private String mshopid;
    @Expose
    private String ptype;
    @Expose
    private String pmoney;
    @Expose
    private String pend;
    @Expose
    private String projectname;
    @Expose
    private String imgurl;
    @Expose
    private String remark;
    @Expose
    private String goods;
    @Expose
    private String address;
    @Expose
    private String phone;
    @Expose
    private String uname;
    @Expose
    private String gender;
    @Expose
    private String mark;

    public CrpaycoRequest(Context context) {
        super(context);
    }

    public String getMshopid() {
        return mshopid;
    }

    public void setMshopid(String mshopid) {
        this.mshopid = mshopid;
    }

    public String getPtype() {
        return ptype;
    }

    public void setPtype(String ptype) {
        this.ptype = ptype;
    }

    public String getPmoney() {
        return pmoney;
    }

    public void setPmoney(String pmoney) {
        this.pmoney = pmoney;
    }

    public String getPend() {
        return pend;
    }

    public void setPend(String pend) {
        this.pend = pend;
    }

    public String getProjectname() {
        return projectname;
    }

    public void setProjectname(String projectname) {
        this.projectname = projectname;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getGoods() {
        return goods;
    }

    public void setGoods(String goods) {
        this.goods = goods;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }
}
