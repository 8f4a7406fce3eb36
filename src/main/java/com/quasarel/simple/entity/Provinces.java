/*
 * Wraps the JSON array under provincesdata as a list of Area objects for Gson; the list is null
 * when that key is absent.
 */
package com.quasarel.simple.entity;

import com.google.gson.annotations.Expose;

import java.util.List;

public class Provinces {

    @Expose
    private List<Area> provincesdata;

    public List<Area> getProvincesdata() {
        return provincesdata;
    }

    public void setProvincesdata(List<Area> provincesdata) {
        this.provincesdata = provincesdata;
    }
}
