/*
 * Holds the fields of a request to change a member card; a Gson instance that filters by @Expose
 * serializes every field here. The constructor fills the supplier and shop ids from the "wwtPrefs"
 * shared preferences, and callers fill the rest through setters before the request is sent. Fields
 * with no initializer stay null until a setter runs.
 */
package com.quasarel.simple.mantransaction.ms2.setting.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseRequest;

/**
 * 修改会员卡
 */

public class AltercardRequest extends BaseRequest {

    /**
     * Read once in the constructor from "prefs_str_supplierid" and holds "" when that preference
     * is missing; it has no setter, so it cannot change after construction.
     */
    @Expose
    private String supplierid;

    /**
     * Taken from the preference key "prefs_str_storeid", which is named differently from this
     * field, and "" when that key is absent.
     */
    @Expose
    private String shopid;

    @Expose
    private String merstype;

    @Expose
    private String cardname;

    @Expose
    private String carddesc;

    @Expose
    private String mshopid;

    @Expose
    private String phone;

    @Expose
    private String mark;

    @Expose
    private String datalist;

    @Expose
    private String discount;

    @Expose
    private String vericode;

    @Expose
    private String stylelogo;

    @Expose
    private String covertype;


    public AltercardRequest(Context context) {
        super(context);

        // Assigns the inherited sp field, so the preferences object stays on the request after
        // construction; both id lookups below depend on it being set first.
        sp = context.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
        supplierid = sp.getString("prefs_str_supplierid", "");
        shopid = sp.getString("prefs_str_storeid", "");
    }

    public String getMerstype() {
        return merstype;
    }

    public void setMerstype(String merstype) {
        this.merstype = merstype;
    }

    public String getCardname() {
        return cardname;
    }

    public void setCardname(String cardname) {
        this.cardname = cardname;
    }

    public String getCarddesc() {
        return carddesc;
    }

    public void setCarddesc(String carddesc) {
        this.carddesc = carddesc;
    }

    public String getMshopid() {
        return mshopid;
    }

    public void setMshopid(String mshopid) {
        this.mshopid = mshopid;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }


    public String getDatalist() {
        return datalist;
    }

    public void setDatalist(String datalist) {
        this.datalist = datalist;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getVericode() {
        return vericode;
    }

    public void setVericode(String vericode) {
        this.vericode = vericode;
    }

    public String getStylelogo() {
        return stylelogo;
    }

    public void setStylelogo(String stylelogo) {
        this.stylelogo = stylelogo;
    }

    public String getCovertype() {
        return covertype;
    }

    public void setCovertype(String covertype) {
        this.covertype = covertype;
    }

}
