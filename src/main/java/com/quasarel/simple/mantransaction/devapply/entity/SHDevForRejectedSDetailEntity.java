/*
 * Holds one device line of a single order whose status awaits closing: shop, device type, applied
 * count, two remarks, a reject reason, and fee and prices, all strings exposed to Gson. The
 * general remark getter returns null as stored. The merchant remark and reject reason getters
 * convert null to an empty string and keep it.
 */
package com.quasarel.simple.mantransaction.devapply.entity;

import com.google.gson.annotations.Expose;

/**
 * 待关闭状态码的详情中单个订单的单个设备信息
 */
public class SHDevForRejectedSDetailEntity {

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
    /**
     * Unlike remarkformerchant and rejectreason, this remark has no null default, so callers
     * reading it must allow for null.
     */
    @Expose
    private String remark;
    @Expose
    private String remarkformerchant;
    @Expose
    private String rejectreason;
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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Replaces a null merchant remark with an empty string in the field, so this getter never
     * returns null.
     */
    public String getRemarkformerchant() {
        if (remarkformerchant==null){
            remarkformerchant="";
        }
        return remarkformerchant;
    }

    public void setRemarkformerchant(String remarkformerchant) {
        this.remarkformerchant = remarkformerchant;
    }

    /**
     * Uses the same pattern for the reject reason: a missing value becomes an empty string and
     * stays that way, and Gson would then write it out with an empty value.
     */
    public String getRejectreason() {
        if (rejectreason==null){
            rejectreason="";
        }
        return rejectreason;
    }

    public void setRejectreason(String rejectreason) {
        this.rejectreason = rejectreason;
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
