package com.quasarel.simple.entity;

import com.google.gson.annotations.Expose;

/**
 * 一条结算/提现记录。按月列表用 settlementid、month、monthdesc、paytime（"yyyy-MM-dd HH:mm:ss"）、amount、status；
 * 按门店汇总用 shopid、shopname 与已结算、待结算、结算中三个金额。金额均为服务器给出的字符串。
 */
public class Withdraw {

    @Expose
    private String settlementid;
    @Expose
    private String month;
    @Expose
    private String monthdesc;
    @Expose
    private String paytime;
    @Expose
    private String amount;
    @Expose
    private String status;
    @Expose
    private String shopid;
    @Expose
    private String shopname;
    @Expose
    private String paidamount;
    @Expose
    private String nopaidamount;
    @Expose
    private String payingamount;

    public String getSettlementid() {
        return settlementid;
    }

    public void setSettlementid(String settlementid) {
        this.settlementid = settlementid;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getMonthdesc() {
        return monthdesc;
    }

    public void setMonthdesc(String monthdesc) {
        this.monthdesc = monthdesc;
    }

    public String getPaytime() {
        return paytime;
    }

    public void setPaytime(String paytime) {
        this.paytime = paytime;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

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

    public String getPaidamount() {
        return paidamount;
    }

    public void setPaidamount(String paidamount) {
        this.paidamount = paidamount;
    }

    public String getNopaidamount() {
        return nopaidamount;
    }

    public void setNopaidamount(String nopaidamount) {
        this.nopaidamount = nopaidamount;
    }

    public String getPayingamount() {
        return payingamount;
    }

    public void setPayingamount(String payingamount) {
        this.payingamount = payingamount;
    }
}
