package com.quasarel.simple.mantransaction.ms2.setting.request;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.dataservice.response.BaseResponse;
import java.util.List;

/**
 * The member card's settings as stored: name, phone, notice, discount, recharge schemes, settlement and style.
 */
public class CarddetailResponse extends BaseResponse {
    @Expose
    private String cardname;
    @Expose
    private String phone;
    @Expose
    private String mark;
    @Expose
    private String discount;
    @Expose
    private List<Ms2CommChargeSchemaItem> datalist;
    @Expose
    private String settletype;
    @Expose
    private String settleid;
    @Expose
    private String merstype;
    @Expose
    private String stylelogo;
    @Expose
    private String covertype;

    public String getCardname() {
        return cardname;
    }

    public void setCardname(String cardname) {
        this.cardname = cardname;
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

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public List<Ms2CommChargeSchemaItem> getDatalist() {
        return datalist;
    }

    public void setDatalist(List<Ms2CommChargeSchemaItem> datalist) {
        this.datalist = datalist;
    }

    public String getSettletype() {
        return settletype;
    }

    public void setSettletype(String settletype) {
        this.settletype = settletype;
    }

    public String getSettleid() {
        return settleid;
    }

    public void setSettleid(String settleid) {
        this.settleid = settleid;
    }

    public String getMerstype() {
        return merstype;
    }

    public void setMerstype(String merstype) {
        this.merstype = merstype;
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
