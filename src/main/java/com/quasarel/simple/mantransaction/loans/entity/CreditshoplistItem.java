package com.quasarel.simple.mantransaction.loans.entity;

import com.google.gson.annotations.Expose;

/**
 * 授信门店列表的一项 (creditshoplist 的 datalist). ifqualified "1" marks a shop that may be chosen;
 * reason tells why another one may not. ifSelected is kept on the client only.
 */
public class CreditshoplistItem extends SHLoansBaseModel {
    @Expose
    private String shopid;
    @Expose
    private String shopname;
    @Expose
    private String receivername;
    @Expose
    private String ifqualified;
    @Expose
    private String reason;

    private Boolean ifSelected = false;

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

    public String getReceivername() {
        return receivername;
    }

    public void setReceivername(String receivername) {
        this.receivername = receivername;
    }

    public String getIfqualified() {
        return ifqualified;
    }

    public void setIfqualified(String ifqualified) {
        this.ifqualified = ifqualified;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public Boolean getIfSelected() {
        return ifSelected == null ? false : ifSelected;
    }

    public void setIfSelected(Boolean ifSelected) {
        this.ifSelected = ifSelected;
    }
}
