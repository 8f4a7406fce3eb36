/*
 * Describes one sub-item of an order waiting for installation: shop, device type, applied count,
 * fee and prices, plus ifbindaccount, partnerid and smstype, all strings exposed to Gson. Getters
 * return the stored values as they are, except getPartnerid, which substitutes an empty string for
 * null. No value is parsed or validated, so numeric and flag fields reach callers as raw text.
 */
package com.quasarel.simple.mantransaction.devapply.entity;

import com.google.gson.annotations.Expose;

/**
 * 待安装订单中Item子Item对象实体
 */
public class SHDevForInstallSchemaDetailEntity {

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
    private String feetype;
    @Expose
    private String uniteprice;
    @Expose
    private String totalprices;
    /**
     * Held as a string rather than a boolean, so its values are whatever the data sends, and no
     * true or false conversion happens here.
     */
    @Expose
    private String ifbindaccount;
    @Expose
    private String partnerid;
    @Expose
    private String smstype;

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

    public String getIfbindaccount() {
        return ifbindaccount;
    }

    public void setIfbindaccount(String ifbindaccount) {
        this.ifbindaccount = ifbindaccount;
    }

    /**
     * Stores an empty string when partnerid is null before returning it. The field then stays
     * non-null for later reads, and a later Gson write outputs it.
     */
    public String getPartnerid() {
        if (partnerid==null){
            partnerid="";
        }
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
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

    public String getSmstype() {
        return smstype;
    }

    public void setSmstype(String smstype) {
        this.smstype = smstype;
    }
}
