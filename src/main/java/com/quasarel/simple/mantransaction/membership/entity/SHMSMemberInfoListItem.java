package com.quasarel.simple.mantransaction.membership.entity;

import com.google.gson.annotations.Expose;

/**
 * One member row of the member management list.
 */
public class SHMSMemberInfoListItem {
    @Expose
    private String sex;
    @Expose
    private String mobile;
    @Expose
    private String cardno;
    @Expose
    private String consumecount;
    @Expose
    private String balance;

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCardno() {
        return cardno;
    }

    public void setCardno(String cardno) {
        this.cardno = cardno;
    }

    public String getConsumecount() {
        return consumecount;
    }

    public void setConsumecount(String consumecount) {
        this.consumecount = consumecount;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
}
