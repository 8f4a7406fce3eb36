/*
 * Collects the fields of a request to open a member card, which are the fields of the card change
 * request plus a settle type and an acid field. Every field starts as "", so an unset field is an
 * empty string instead of null. The constructor overwrites the supplier and shop ids from the
 * "wwtPrefs" shared preferences; callers set the remaining fields before the request is sent, and
 * the two ids have no setters.
 */
package com.quasarel.simple.mantransaction.ms2.setting.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.request.BaseRequest;

/**
 * 开通会员卡
 */

public class OpencardRequest extends BaseRequest {

    /**
     * The "" initializer runs before the constructor body, which then replaces it with the stored
     * value, or with "" again when the key is missing.
     */
    @Expose
    private String supplierid = "";

    /**
     * Filled from "prefs_str_storeid"; the field and the preference key use different names.
     */
    @Expose
    private String shopid = "";

    @Expose
    private String cardname = "";

    @Expose
    private String carddesc = "";

    /**
     * Present here but not on the change request, so a value chosen when the card is opened is not
     * sent again when the card is changed.
     */
    @Expose
    private String settletype = "";

    @Expose
    private String acid = "";

    @Expose
    private String merstype = "";

    @Expose
    private String mshopid = "";

    @Expose
    private String phone = "";

    @Expose
    private String mark = "";

    @Expose
    private String datalist = "";

    @Expose
    private String discount = "";

    @Expose
    private String vericode = "";

    @Expose
    private String stylelogo = "";

    @Expose
    private String covertype = "";

    public OpencardRequest(Context context) {
        super(context);

        // Sets the inherited sp reference before the two lookups that read from it.
        sp = context.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
        supplierid = sp.getString("prefs_str_supplierid", "");
        shopid = sp.getString("prefs_str_storeid", "");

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


    public String getSettletype() {
        return settletype;
    }

    public void setSettletype(String settletype) {
        this.settletype = settletype;
    }

    public String getAcid() {
        return acid;
    }

    public void setAcid(String acid) {
        this.acid = acid;
    }

    public String getMerstype() {
        return merstype;
    }

    public void setMerstype(String merstype) {
        this.merstype = merstype;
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
