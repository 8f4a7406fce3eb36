/*
 * Gson-mapped pair of oldmember and newmember strings; both getters turn a missing value into ""
 * so callers can display them without null checks.
 */
package com.quasarel.simple.entity;

import com.google.gson.annotations.Expose;

public class MemberData {

    @Expose
    private String oldmember;

    @Expose
    private String newmember;

    public String getOldmember() {
        return oldmember == null ? "" : oldmember;
    }

    public void setOldmember(String oldmember) {
        this.oldmember = oldmember;
    }

    public String getNewmember() {
        return newmember == null ? "" : newmember;
    }

    public void setNewmember(String newmember) {
        this.newmember = newmember;
    }

}
