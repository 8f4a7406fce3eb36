/*
 * Gson model of a supplier's basic identity data: an id, names, a paper type and number, a list of
 * card image strings and one hand paper image string. It has plain getters and setters and does no
 * validation.
 */
package com.quasarel.simple.entity;

import com.google.gson.annotations.Expose;

import java.util.List;

public class SupplierBasicInfo {

    @Expose
    private String supplierid;
    @Expose
    private String legalname;
    @Expose
    private String legalpapertype;
    @Expose
    private String paperno;
    /**
     * A list because the JSON value is an array. Gson leaves it null when the key is missing, and
     * the getter returns this same list object, so changes a caller makes to it show up here.
     */
    @Expose
    private List<String> cardnoimage;
    @Expose
    private String loginname;
    @Expose
    private String handpaperimage;

    public String getSupplierid() {
        return supplierid;
    }

    public void setSupplierid(String supplierid) {
        this.supplierid = supplierid;
    }

    public String getLegalname() {
        return legalname;
    }

    public void setLegalname(String legalname) {
        this.legalname = legalname;
    }

    public String getLegalpapertype() {
        return legalpapertype;
    }

    public void setLegalpapertype(String legalpapertype) {
        this.legalpapertype = legalpapertype;
    }

    public String getPaperno() {
        return paperno;
    }

    public void setPaperno(String paperno) {
        this.paperno = paperno;
    }

    public List<String> getCardnoimage() {
        return cardnoimage;
    }

    public void setCardnoimage(List<String> cardnoimage) {
        this.cardnoimage = cardnoimage;
    }

    public String getLoginname() {
        return loginname;
    }

    public void setLoginname(String loginname) {
        this.loginname = loginname;
    }

    public String getHandpaperimage() {
        return handpaperimage;
    }

    public void setHandpaperimage(String handpaperimage) {
        this.handpaperimage = handpaperimage;
    }

}
