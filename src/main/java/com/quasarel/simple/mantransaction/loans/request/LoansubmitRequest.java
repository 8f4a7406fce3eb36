/*
 * Collects the values for one submission. Three identifiers come from the private "wwtPrefs"
 * preferences when the object is built, and the other 23 exposed fields are empty slots the caller
 * fills through setters. Nothing here validates, trims or cross-checks values, and fields never
 * set stay null. All 26 fields carry Gson's @Expose, so a Gson instance that excludes unannotated
 * fields still writes every one of them.
 */
package com.quasarel.simple.mantransaction.loans.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseRequest;

public class LoansubmitRequest extends BaseRequest {

    @Expose
    private String supplierid;
    @Expose
    private String shopid;

    /**
     * This is the only field besides the two ids with a default. It stays "" unless the account
     * type is "2".
     */
    @Expose
    private String casherid = "";
    /**
     * The mshop and mowner fields below have no initializer and the constructor does not touch
     * them, so each is null until its setter runs.
     */
    @Expose
    private String mshopid;
    @Expose
    private String mshopname;
    @Expose
    private String mshopregion;
    @Expose
    private String mshopaddress;
    @Expose
    private String mownername;
    @Expose
    private String mownermobile;
    /**
     * The mp fields that follow are also filled by the caller and start null.
     */
    @Expose
    private String mpname;
    @Expose
    private String mpidnum;
    @Expose
    private String mpmobile;
    @Expose
    private String mpregion;
    @Expose
    private String mpaddress;
    /**
     * The mpricont and mvicecont groups form two parallel name/rel/mobile triples with the same
     * null default. Setting one triple does not fill the other.
     */
    @Expose
    private String mpricontname;
    @Expose
    private String mpricontrel;
    @Expose
    private String mpricontmobile;
    @Expose
    private String mvicecontname;
    @Expose
    private String mvicecontrel;
    @Expose
    private String mvicecontmobile;
    /**
     * The last six fields, from doorplateurl to holdidurl, are plain strings as well, and the
     * class applies no format check to them.
     */
    @Expose
    private String doorplateurl;
    @Expose
    private String license;
    @Expose
    private String contract;
    @Expose
    private String idposurl;
    @Expose
    private String idnegurl;
    @Expose
    private String holdidurl;


    public LoansubmitRequest(Context context) {
        super(context);
        // Reassigns the inherited preference field after super(context), so the reads below use
        // the app-private "wwtPrefs" store. A missing key gives "".
        sp = context.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
        supplierid = sp.getString("prefs_str_supplierid", "");
        shopid = sp.getString("prefs_str_storeid", "");
        // For example, a stored type of "1" skips this branch and casherid stays "", while "2"
        // copies the stored account id.
        if (sp.getString("prefs_str_account_type", "").equals("2"))
        {
            casherid = sp.getString("prefs_str_account_id", "");
        }
    }


    /**
     * The getters return the current field value, so supplierid and shopid show the preference
     * values until a setter replaces them.
     */
    public String getSupplierid() {
        return supplierid;
    }


    public void setSupplierid(String supplierid) {
        this.supplierid = supplierid;
    }


    public String getShopid() {
        return shopid;
    }


    public void setShopid(String shopid) {
        this.shopid = shopid;
    }


    public String getCasherid() {
        return casherid;
    }


    public void setCasherid(String casherid) {
        this.casherid = casherid;
    }

    /**
     * This setter and each one down to setHoldidurl store the argument exactly as given, null or
     * empty included.
     */
    public String getMshopid() {
        return mshopid;
    }

    public void setMshopid(String mshopid) {
        this.mshopid = mshopid;
    }

    public String getMshopname() {
        return mshopname;
    }

    public void setMshopname(String mshopname) {
        this.mshopname = mshopname;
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

    public String getMpname() {
        return mpname;
    }

    public void setMpname(String mpname) {
        this.mpname = mpname;
    }

    public String getMpidnum() {
        return mpidnum;
    }

    public void setMpidnum(String mpidnum) {
        this.mpidnum = mpidnum;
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

    public String getMvicecontmobile() {
        return mvicecontmobile;
    }

    public void setMvicecontmobile(String mvicecontmobile) {
        this.mvicecontmobile = mvicecontmobile;
    }

    public String getDoorplateurl() {
        return doorplateurl;
    }

    public void setDoorplateurl(String doorplateurl) {
        this.doorplateurl = doorplateurl;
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

    /**
     * This is the last setter. Like the others it can be called in any order and any number of
     * times, and the latest value wins.
     */
    public void setHoldidurl(String holdidurl) {
        this.holdidurl = holdidurl;
    }
}
