/*
 * Carries the data for the first step of a device application in plain string fields, which Gson
 * fills or writes when it is built to honour @Expose. Every field is a String, including the count
 * and price fields, so nothing is parsed or checked here and callers must convert values
 * themselves. Getters and setters only read and assign, with no defaults, so a field missing from
 * the JSON stays null.
 */
package com.quasarel.simple.mantransaction.devapply.entity;

import com.google.gson.annotations.Expose;

/**
 * 设备申请步骤-第一步的数据实体类
 */
public class SHDevApplyStepFirstEntity {
    /** 申请权限状态 */
    @Expose
    private String deviceapplypermstatus;

    @Expose
    private String shopid;
    @Expose
    private String shopname;
    @Expose
    private String devicetypeid;
    @Expose
    private String devicetypename;
    /**
     * Kept as text. A missing key leaves it null rather than zero, so code that parses it must
     * handle both null and non-numeric input.
     */
    @Expose
    private String applycount;
    @Expose
    private String remark;
    @Expose
    private String feetype;
    @Expose
    private String uniteprice;
    /**
     * Nothing here ties this to uniteprice or applycount. The total is stored as received and is
     * not recomputed when either of them changes.
     */
    @Expose
    private String totalprices;
    @Expose
    private String devicefreep;
    @Expose
    private String devicerentp;
    @Expose
    private String smstype;


    /**
     * Returns null when the permission status was absent from the data, unlike the null-defaulting
     * remark getters in the detail entities.
     */
    public String getDeviceapplypermstatus() {
        return deviceapplypermstatus;
    }

    public void setDeviceapplypermstatus(String deviceapplypermstatus) {
        this.deviceapplypermstatus = deviceapplypermstatus;
    }

    public String getShopid() {
        return shopid;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    public String getShopname() {
        return shopname;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    public String getDevicetypeid() {
        return devicetypeid;
    }

    public void setDevicetypeid(String devicetypeid) {
        this.devicetypeid = devicetypeid;
    }

    public String getDevicetypename() {
        return devicetypename;
    }

    public void setDevicetypename(String devicetypename) {
        this.devicetypename = devicetypename;
    }

    public String getApplycount() {
        return applycount;
    }

    public void setApplycount(String applycount) {
        this.applycount = applycount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getFeetype() {
        return feetype;
    }

    public void setFeetype(String feetype) {
        this.feetype = feetype;
    }

    public String getUniteprice() {
        return uniteprice;
    }

    public void setUniteprice(String uniteprice) {
        this.uniteprice = uniteprice;
    }

    public String getTotalprices() {
        return totalprices;
    }

    public void setTotalprices(String totalprices) {
        this.totalprices = totalprices;
    }

    public String getDevicefreep() {
        return devicefreep;
    }

    public void setDevicefreep(String devicefreep) {
        this.devicefreep = devicefreep;
    }

    public String getDevicerentp() {
        return devicerentp;
    }

    public void setDevicerentp(String devicerentp) {
        this.devicerentp = devicerentp;
    }

    public String getSmstype() {
        return smstype;
    }

    public void setSmstype(String smstype) {
        this.smstype = smstype;
    }
}
