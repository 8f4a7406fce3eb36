/*
 * Plain mutable holder of thirty String fields, each with a getter and setter, grouped by name
 * prefix into several sets of related values plus five fields ending in url. Nothing here
 * validates, trims or defaults a value, so each field is null until its setter runs, and null or
 * empty strings are accepted. Unlike the request classes, it has no @Expose annotations and no
 * Context constructor. A Gson instance set to serialize only exposed fields would therefore emit
 * nothing for it, while a default Gson writes each non-null field under its own field name.
 */
package com.quasarel.simple.mantransaction.newloans.entity;

public class LoanInfoSubmitEntity {
    /**
     * The first six fields share the m prefix and hold one set of values. No check ties them
     * together, so any subset may be filled.
     */
    private String muid;
    private String mname;
    private String midnum;
    private String mpmobile;
    private String mpregion;
    private String mpaddress;
    /**
     * The four mpricont fields (name, rel, relid, mobile) are mirrored by the four mvicecont
     * fields below. Nothing here keeps rel and relid in step, so setting one leaves the other
     * unchanged.
     */
    private String mpricontname;
    private String mpricontrel;
    private String mpricontrelid;
    private String mpricontmobile;
    /**
     * Second set of four, laid out exactly like the mpricont fields above, with its own
     * independent values.
     */
    private String mvicecontname;
    private String mvicecontrel;
    private String mvicecontrelid;
    private String mvicecontmobile;
    /**
     * Company fields are stored as free text; no format is checked for companycode or license.
     */
    private String companyname;
    private String companycode;
    private String trades;
    private String businesscity;
    private String businessaddress;
    private String license;
    private String contract;
    /**
     * The five url fields hold whatever string the caller passes; nothing here checks that they
     * are well formed.
     */
    private String idposurl;
    private String idnegurl;
    private String holdidurl;
    private String doorplateurl;
    private String doorinnerurl;
    /**
     * The last four fields use the mshop and mowner prefixes and, like the rest, start as null.
     */
    private String mshopregion;
    private String mshopaddress;
    private String mownername;
    private String mownermobile;

    public String getMuid() {
        return muid;
    }

    /**
     * Each setter stores the reference it is given and returns nothing, so a later call simply
     * replaces the earlier value.
     */
    public void setMuid(String muid) {
        this.muid = muid;
    }

    public String getMname() {
        return mname;
    }

    public void setMname(String mname) {
        this.mname = mname;
    }

    public String getMidnum() {
        return midnum;
    }

    public void setMidnum(String midnum) {
        this.midnum = midnum;
    }

    public String getMpmobile() {
        return mpmobile;
    }

    public void setMpmobile(String mpmobile) {
        this.mpmobile = mpmobile;
    }

    public String getMpregion() {
        return mpregion;
    }

    public void setMpregion(String mpregion) {
        this.mpregion = mpregion;
    }

    public String getMpaddress() {
        return mpaddress;
    }

    public void setMpaddress(String mpaddress) {
        this.mpaddress = mpaddress;
    }

    public String getMpricontname() {
        return mpricontname;
    }

    public void setMpricontname(String mpricontname) {
        this.mpricontname = mpricontname;
    }

    public String getMpricontrel() {
        return mpricontrel;
    }

    public void setMpricontrel(String mpricontrel) {
        this.mpricontrel = mpricontrel;
    }

    public String getMpricontrelid() {
        return mpricontrelid;
    }

    public void setMpricontrelid(String mpricontrelid) {
        this.mpricontrelid = mpricontrelid;
    }

    public String getMpricontmobile() {
        return mpricontmobile;
    }

    public void setMpricontmobile(String mpricontmobile) {
        this.mpricontmobile = mpricontmobile;
    }

    public String getMvicecontname() {
        return mvicecontname;
    }

    public void setMvicecontname(String mvicecontname) {
        this.mvicecontname = mvicecontname;
    }

    public String getMvicecontrel() {
        return mvicecontrel;
    }

    public void setMvicecontrel(String mvicecontrel) {
        this.mvicecontrel = mvicecontrel;
    }

    public String getMvicecontrelid() {
        return mvicecontrelid;
    }

    public void setMvicecontrelid(String mvicecontrelid) {
        this.mvicecontrelid = mvicecontrelid;
    }

    public String getMvicecontmobile() {
        return mvicecontmobile;
    }

    public void setMvicecontmobile(String mvicecontmobile) {
        this.mvicecontmobile = mvicecontmobile;
    }

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public String getCompanycode() {
        return companycode;
    }

    public void setCompanycode(String companycode) {
        this.companycode = companycode;
    }

    public String getTrades() {
        return trades;
    }

    public void setTrades(String trades) {
        this.trades = trades;
    }

    public String getBusinesscity() {
        return businesscity;
    }

    public void setBusinesscity(String businesscity) {
        this.businesscity = businesscity;
    }

    public String getBusinessaddress() {
        return businessaddress;
    }

    public void setBusinessaddress(String businessaddress) {
        this.businessaddress = businessaddress;
    }

    public String getLicense() {
        return license;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public String getContract() {
        return contract;
    }

    public void setContract(String contract) {
        this.contract = contract;
    }

    public String getIdposurl() {
        return idposurl;
    }

    public void setIdposurl(String idposurl) {
        this.idposurl = idposurl;
    }

    public String getIdnegurl() {
        return idnegurl;
    }

    public void setIdnegurl(String idnegurl) {
        this.idnegurl = idnegurl;
    }

    public String getHoldidurl() {
        return holdidurl;
    }

    public void setHoldidurl(String holdidurl) {
        this.holdidurl = holdidurl;
    }

    public String getDoorplateurl() {
        return doorplateurl;
    }

    public void setDoorplateurl(String doorplateurl) {
        this.doorplateurl = doorplateurl;
    }

    public String getDoorinnerurl() {
        return doorinnerurl;
    }

    public void setDoorinnerurl(String doorinnerurl) {
        this.doorinnerurl = doorinnerurl;
    }

    public String getMshopregion() {
        return mshopregion;
    }

    public void setMshopregion(String mshopregion) {
        this.mshopregion = mshopregion;
    }

    public String getMshopaddress() {
        return mshopaddress;
    }

    public void setMshopaddress(String mshopaddress) {
        this.mshopaddress = mshopaddress;
    }

    public String getMownername() {
        return mownername;
    }

    public void setMownername(String mownername) {
        this.mownername = mownername;
    }

    public String getMownermobile() {
        return mownermobile;
    }

    public void setMownermobile(String mownermobile) {
        this.mownermobile = mownermobile;
    }

    public void clear(){

    }
}
