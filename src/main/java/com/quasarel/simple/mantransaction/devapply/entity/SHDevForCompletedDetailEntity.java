/*
 * Holds one device line of a single order awaiting write-off: shop, device type, installed count,
 * fee and prices, install time and a remark for the merchant, all strings exposed to Gson. Only
 * the merchant remark getter guards against null. Every other getter returns the raw field, which
 * stays null when the key is absent.
 */
package com.quasarel.simple.mantransaction.devapply.entity;

import com.google.gson.annotations.Expose;

/**
 * 待核销状态中单个订单的单个设备信息
 */
public class SHDevForCompletedDetailEntity {
    @Expose
    private String shopid;
    @Expose
    private String shopname;
    @Expose
    private String devicetypeid;
    @Expose
    private String devicetypename;
    /**
     * The installed count is stored as text and never parsed here, so callers converting it must
     * handle null or non-numeric values.
     */
    @Expose
    private String installedcount;
    @Expose
    private String feetype;
    @Expose
    private String uniteprice;
    @Expose
    private String totalprices;
    /**
     * The install time is kept as the raw string from the data, with no format check or conversion
     * to a date type.
     */
    @Expose
    private String installedtime;
    @Expose
    private String remarkformerchant;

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

    public String getInstalledcount() {
        return installedcount;
    }

    public void setInstalledcount(String installedcount) {
        this.installedcount = installedcount;
    }

    public String getInstalledtime() {
        return installedtime;
    }

    public void setInstalledtime(String installedtime) {
        this.installedtime = installedtime;
    }

    /**
     * Turns a missing merchant remark into an empty string and writes it back to the field. Repeat
     * calls therefore return the same empty value, and a later Gson write includes the key.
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
