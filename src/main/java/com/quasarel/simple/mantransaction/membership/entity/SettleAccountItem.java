package com.quasarel.simple.mantransaction.membership.entity;

import com.google.gson.annotations.Expose;

/**
 * A settle account of one shop that the card's recharges are paid into; selected marks the row picked in the list.
 */
public class SettleAccountItem {
    @Expose
    private String shopid;
    @Expose
    private String shopname;
    @Expose
    private String accountname;
    @Expose
    private String payeebank;
    @Expose
    private String payeeaccount;
    private boolean selected;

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

    public String getAccountname() {
        return accountname;
    }

    public void setAccountname(String accountname) {
        this.accountname = accountname;
    }

    public String getPayeebank() {
        return payeebank;
    }

    public void setPayeebank(String payeebank) {
        this.payeebank = payeebank;
    }

    public String getPayeeaccount() {
        return payeeaccount;
    }

    public void setPayeeaccount(String payeeaccount) {
        this.payeeaccount = payeeaccount;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
