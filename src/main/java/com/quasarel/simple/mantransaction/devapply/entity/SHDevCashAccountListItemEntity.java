/*
 * Represents one receiving account in a list, with its id, display name and account text from JSON
 * plus a local selection flag.
 */
package com.quasarel.simple.mantransaction.devapply.entity;

import com.google.gson.annotations.Expose;

/**
 * 收款账户列表中每一项Item实体Entity
 */
public class SHDevCashAccountListItemEntity {
    @Expose
    private String casherid;
    @Expose
    private String casherdisplayname;
    @Expose
    private String casheraccount;

    private boolean ifSelected=false;

    public String getCasherid() {
        return casherid;
    }

    public void setCasherid(String casherid) {
        this.casherid = casherid;
    }

    public String getCasherdisplayname() {
        return casherdisplayname;
    }

    public void setCasherdisplayname(String casherdisplayname) {
        this.casherdisplayname = casherdisplayname;
    }

    public String getCasheraccount() {
        return casheraccount;
    }

    public void setCasheraccount(String casheraccount) {
        this.casheraccount = casheraccount;
    }

    public boolean isIfSelected() {
        return ifSelected;
    }

    public void setIfSelected(boolean ifSelected) {
        this.ifSelected = ifSelected;
    }
}
