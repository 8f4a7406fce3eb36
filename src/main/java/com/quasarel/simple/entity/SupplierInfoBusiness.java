/*
 * Holds a supplier's business verification data as plain fields, each with a getter and setter,
 * for Gson to map to and from JSON. Every field carries @Expose, so a Gson instance built to
 * exclude unannotated fields still reads and writes all of them. No method checks or converts a
 * value. Each getter returns exactly what was set or parsed, and that is null when a key was
 * absent. The class declares no constructor, so Gson and callers start from the implicit
 * no-argument one.
 */
package com.quasarel.simple.entity;

import com.google.gson.annotations.Expose;

import java.util.List;

public class SupplierInfoBusiness
{
    @Expose
    private String papertype;//证件类型
    @Expose
    private String paperno;//证件号码
    @Expose
    private String paperimage;//证件照片地址
    @Expose
    private String haspapername;
    @Expose
    private String cardno;
    @Expose
    private String attorneyimg;
    @Expose
    private String legalname;
    @Expose
    private String mobile;
    @Expose
    private String haslegal;
    /**
     * Gson fills this as a list of IndustryLiceInfo objects. It stays null when the JSON has no
     * such key, so callers must check it before iterating.
     */
    @Expose
    private List<IndustryLiceInfo> industryliceinfo;
    /**
     * Image entries here arrive as a list of strings, while the other image fields each hold a
     * single string.
     */
    @Expose
    private List<String> cardnoimage;
    @Expose
    private String legalpapertype;
    @Expose
    private String supplierid;
    @Expose
    private String suppliersname;
    /**
     * Held as a list, so several remarks can arrive together. It is null if the key is absent.
     */
    @Expose
    private List<String> audremark;
    @Expose
    private String handpaperimage;
    @Expose
    private String shopmanageurl;
    public String getSupplierid()
    {
        return supplierid;
    }
    public void setSupplierid(String supplierid)
    {
        this.supplierid = supplierid;
    }
    public String getSuppliersname()
    {
        return suppliersname;
    }
    public void setSuppliersname(String suppliersname)
    {
        this.suppliersname = suppliersname;
    }
    public String getMobile()
    {
        return mobile;
    }
    public void setMobile(String mobile)
    {
        this.mobile = mobile;
    }
    public String getPapertype()
    {
        return papertype;
    }
    public void setPapertype(String papertype)
    {
        this.papertype = papertype;
    }
    public String getHaspapername()
    {
        return haspapername;
    }
    public void setHaspapername(String haspapername)
    {
        this.haspapername = haspapername;
    }
    public String getPaperno()
    {
        return paperno;
    }
    public void setPaperno(String paperno)
    {
        this.paperno = paperno;
    }
    public String getPaperimage()
    {
        return paperimage;
    }
    public void setPaperimage(String paperimage)
    {
        this.paperimage = paperimage;
    }
    /**
     * Returns the stored list itself rather than a copy, so a caller that adds to or clears it
     * changes this object's state as well.
     */
    public List<IndustryLiceInfo> getIndustryliceinfo()
    {
        return industryliceinfo;
    }
    /**
     * Stores the caller's list reference. Later changes the caller makes to that list show through
     * the getter.
     */
    public void setIndustryliceinfo(List<IndustryLiceInfo> industryliceinfo)
    {
        this.industryliceinfo = industryliceinfo;
    }
    public String getLegalname()
    {
        return legalname;
    }
    public void setLegalname(String legalname)
    {
        this.legalname = legalname;
    }
    public String getCardno()
    {
        return cardno;
    }
    public void setCardno(String cardno)
    {
        this.cardno = cardno;
    }
    public String getHaslegal()
    {
        return haslegal;
    }
    public void setHaslegal(String haslegal)
    {
        this.haslegal = haslegal;
    }
    public String getLegalpapertype()
    {
        return legalpapertype;
    }
    public void setLegalpapertype(String legalpapertype)
    {
        this.legalpapertype = legalpapertype;
    }
    public String getAttorneyimg()
    {
        return attorneyimg;
    }
    public void setAttorneyimg(String attorneyimg)
    {
        this.attorneyimg = attorneyimg;
    }
    public List<String> getCardnoimage()
    {
        return cardnoimage;
    }
    public void setCardnoimage(List<String> cardnoimage)
    {
        this.cardnoimage = cardnoimage;
    }
    public List<String> getAudremark()
    {
        return audremark;
    }
    public void setAudremark(List<String> audremark)
    {
        this.audremark = audremark;
    }
    public String getHandpaperimage()
    {
        return handpaperimage;
    }
    public void setHandpaperimage(String handpaperimage)
    {
        this.handpaperimage = handpaperimage;
    }

    /**
     * No default is substituted, so this returns null when the field was never set or parsed.
     */
    public String getShopmanageurl() {
        return shopmanageurl;
    }

    public void setShopmanageurl(String shopmanageurl) {
        this.shopmanageurl = shopmanageurl;
    }


}
