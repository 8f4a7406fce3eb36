/*
 * Gson model of one state description entry: a text, its time and a check flag, all strings.
 */
package com.quasarel.simple.entity;

import com.google.gson.annotations.Expose;

public class Statedesc {

    @Expose
    private String desc;
    @Expose
    private String desctime;
    /**
     * ischeck is a string rather than a boolean, so any true or false meaning is left to the
     * caller.
     */
    @Expose
    private String ischeck;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDesctime() {
        return desctime;
    }

    public void setDesctime(String desctime) {
        this.desctime = desctime;
    }

    public String getIscheck() {
        return ischeck;
    }

    public void setIscheck(String ischeck) {
        this.ischeck = ischeck;
    }
}
