package com.quasarel.simple.mantransaction.ms2.detail.detailmain;

/**
 * Header of the member detail page.
 */
public class IFLMS2DetailMainHeadModel {
    private String name;
    private String cardnum;
    private String balance;
    private String statid;
    private String statname;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCardnum() {
        return cardnum;
    }

    public void setCardnum(String cardnum) {
        this.cardnum = cardnum;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getStatid() {
        return statid;
    }

    public void setStatid(String statid) {
        this.statid = statid;
    }

    public String getStatname() {
        return statname;
    }

    public void setStatname(String statname) {
        this.statname = statname;
    }
}
