/*
 * Describes one line of a scheme still under application: a shop, a device type, a count, and its
 * fee and prices, all as strings exposed to Gson. The remark is read and written through getMark
 * and setMark, whose names differ from the field. Because Gson binds fields, it still uses the key
 * remark.
 */
package com.quasarel.simple.mantransaction.devapply.entity;

import com.google.gson.annotations.Expose;

/**
 * 申请中方案的单项信息实体
 */
public class SHDevApplyingSchemaDetailEntity {

    @Expose
    private String shopid;
    @Expose
    private String shopname;
    @Expose
    private String devicetypeid;
    @Expose
    private String devicetypename;
    @Expose
    private String applycount;
    @Expose
    private String remark;
    @Expose
    private String feetype;
    @Expose
    private String uniteprice;
    @Expose
    private String totalprices;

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

    /**
     * Replaces a null remark with an empty string and stores it, so callers can use the result
     * without a null check. After this call the field is no longer null, so a later Gson write
     * emits an empty remark instead of leaving it out.
     */
    public String getMark() {
        if (remark==null){
            remark="";
        }
        return remark;
    }

    public void setMark(String remark) {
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
}
