package com.quasarel.simple.mantransaction.ms2.home.request;

import com.google.gson.annotations.Expose;

/**
 * One member row of the member list.
 */
public class MsdatalistItem {
    @Expose
    private String memberid;
    @Expose
    private String name;
    @Expose
    private String gender;
    @Expose
    private String mobile;
    @Expose
    private String balance;
    @Expose
    private String statid;
    @Expose
    private String bind;
    @Expose
    private String actype;
    @Expose
    private String mshopid;
    @Expose
    private String mshopname;

    public String getMemberid() {
        return memberid;
    }

    public void setMemberid(String memberid) {
        this.memberid = memberid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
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

    public String getBind() {
        return bind;
    }

    public void setBind(String bind) {
        this.bind = bind;
    }

    public String getActype() {
        return actype;
    }

    public void setActype(String actype) {
        this.actype = actype;
    }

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
}
